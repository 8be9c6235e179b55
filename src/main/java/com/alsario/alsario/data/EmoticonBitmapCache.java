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
        // A removed bitmap is recycled unless the same instance is being put back. Any drawable
        // still using it will then draw a recycled bitmap.
        if (b != newValue) {
            b.recycle();
        }
    }
}
