package com.alsario.alsario.data;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * LRU cache holding at most 256 emoticon bitmaps, counted by entry rather than by bytes.
 */
final class EmoticonBitmapCache extends LruCache<String, Bitmap> {

    EmoticonBitmapCache() {
        super(256);
    }

    @Override
    protected final void entryRemoved(boolean evicted,
                                String key,
                                Bitmap oldValue,
                                Bitmap newValue) {
        final Bitmap b = oldValue;
        // An evicted bitmap is left to the garbage collector, since drawables may still use it.
        // Any other removed bitmap is recycled unless the same instance is being put back.
        if (!evicted && b != newValue) {
            b.recycle();
        }
    }
}
