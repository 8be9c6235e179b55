/*
 * Loads the emoticon list once, in a static initializer, from an XML asset and serves it by index
 * or by tag. A SAX handler fills a list of the "default" catalog's entries and a map of every
 * entry keyed by tag; the list then feeds a regex that matches those tags. Drawables are built
 * from asset bitmaps that are decoded on demand and kept in a shared LRU cache, so a second
 * request for a tag reuses the decoded bitmap. All state is static and set before any of these
 * methods can run.
 */
package com.alsario.alsario.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.alsario.alsario.application.AppContext;

public final class EmoticonManager {

    private static final List<EmoticonEntry> emoticons;
    private static final Map<String, EmoticonEntry> emoticonMap;

    static {
        // The collections must exist before parsing, because the handler adds to them as it reads
        // each element.
        emoticons = new ArrayList<EmoticonEntry>();
        emoticonMap = new HashMap<String, EmoticonEntry>();

        Context appContext = AppContext.getInstance().context;

        EmoticonXmlHandler handler = new EmoticonXmlHandler();
        InputStream is = null;
        try {
            is = appContext.getAssets().open("emoticon/emoji.xml");
            // A missing asset or malformed XML is only printed; the collections keep whatever
            // entries were read before the failure, possibly none.
            Xml.parse(is, Xml.Encoding.UTF_8, handler);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Built after parsing so every default tag that was read is in the alternation.
        pattern = Pattern.compile("" + buildPatternString());

        // EmoticonBitmapCache does not override sizeOf, so its limit of 256 counts bitmaps, not
        // bytes.
        bitmapCache = new EmoticonBitmapCache();
    }

    public static final int getEmoticonCount() {
        return emoticons.size();
    }

    public static final Drawable getDrawable(Context context, int index) {
        String tag = null;
        // An index outside 0 to count minus one yields null rather than an exception; only
        // default-catalog entries have an index.
        if (index >= 0 && index < emoticons.size()) {
            final EmoticonEntry entry = emoticons.get(index);
            tag = entry.tag;
        }
        return (null == tag ? null : getDrawableByTag(context, tag));
    }
    
    public static final Drawable getDrawableByTag(Context context, String tag) {
        EmoticonEntry entry = emoticonMap.get(tag);
        if (null == entry) {
            return null;
        }

        // The cache key is the asset path, so tags that name the same file share one bitmap.
        Bitmap bitmap = bitmapCache.get(entry.path);
        if (null == bitmap) {
            bitmap = loadBitmap(context, entry.path);
        }

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        
        return drawable;
    }

    public static final String getTagByIndex(int index) {
        String tag = null;
        if (index >= 0 && index < emoticons.size()) {
            final EmoticonEntry entry = emoticons.get(index);
            tag = entry.tag;
        }
        return tag;
    }

    private static Bitmap loadBitmap(Context context, String path) {
        InputStream is = null;
        try {
            Resources r = context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Assets are treated as high density (240 dpi) and scaled to the screen: on a 480 dpi
            // screen a 48 by 48 pixel image decodes to 96 by 96.
            options.inDensity = DisplayMetrics.DENSITY_HIGH;
            options.inScreenDensity = r.getDisplayMetrics().densityDpi;
            options.inTargetDensity = r.getDisplayMetrics().densityDpi;

            is = context.getAssets().open(path);
            Bitmap b = BitmapFactory.decodeStream(is, new Rect(), options);
            // Only successful decodes are cached, so a path that failed is tried again on the next
            // request.
            if (null != b) {
                bitmapCache.put(path, b);
            }
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private static Pattern pattern;

    public static final Pattern getPattern() {
        return pattern;
    }

    /**
     * Joins the default tags as alternatives, each followed by "|". An empty tag still gets a
     * separator, and the trailing "|" adds an empty alternative. Tags are appended quoted, so
     * regex metacharacters in them match literally.
     */
    private static String buildPatternString() {
        final StringBuilder sb = new StringBuilder();
        Iterator<EmoticonEntry> it = emoticons.iterator();
        while (it.hasNext()) {
            EmoticonEntry entry = it.next();
            if (entry.tag.length() > 0) {
                sb.append(Pattern.quote(entry.tag));
            }
            sb.append("|");
        }
        return sb.toString();
    }

    private static LruCache<String, Bitmap> bitmapCache;

    private static final class EmoticonXmlHandler extends DefaultHandler {

        private String catalogTitle;

        public EmoticonXmlHandler() {
            this.catalogTitle = "";
        }

        @Override
        public final void startElement(String uri,
                                       String localName,
                                       String qName,
                                       Attributes attributes) {
            if (localName.equals("Catalog")) {
                // Each Emoticon element takes the title of the Catalog element read most recently
                // before it.
                this.catalogTitle = attributes.getValue(uri, "Title");
            } else if (localName.equals("Emoticon")) {
                String tag = attributes.getValue(uri, "Tag");
                String file = attributes.getValue(uri, "File");
                // With Title "default" and File "smile.png" the path is
                // "emoticon/default/smile.png".
                final EmoticonEntry entry = new EmoticonEntry(tag, "emoticon/" + this.catalogTitle + "/" + file);
                // Every entry goes into the map; a repeated tag replaces the earlier entry there,
                // while the default list keeps each copy.
                emoticonMap.put(entry.tag, entry);
                // Only the default catalog is indexed and put into the pattern; entries of other
                // catalogs are reachable by tag alone.
                if (this.catalogTitle.equals("default")) {
                    emoticons.add(entry);
                }
            }
        }

    }

    private static final class EmoticonEntry {
        String tag;// tag即标签
        String path;// path即路径

        EmoticonEntry(String tag, String path) {
            this.tag = tag;
            this.path = path;
        }
    }

}
