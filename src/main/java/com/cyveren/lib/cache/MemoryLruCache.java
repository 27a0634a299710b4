/*
 * LruCache for BitmapCache that counts each drawable in kilobytes and clears the cached flag on
 * recycling drawables when they leave the cache.
 */
package com.cyveren.lib.cache;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceUtils;
import com.cyveren.lib.view.RecyclingBitmapDrawable;

class MemoryLruCache extends LruCache {

    final BitmapCache owner;

    MemoryLruCache(BitmapCache cache, int maxSize) {
        super(maxSize);
        owner = cache;
    }

    protected void onRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {


        if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
            ((RecyclingBitmapDrawable)oldValue).setIsCached(false);
        } else {

            DeviceUtils.isHoneycombOrLater();

        }

        AppLogger.error("entryRemoved Cache Size : " + owner.memCache.size() + " kb");
    }

    protected int measure(String key, BitmapDrawable value) {

        int bitmapSize = BitmapCache.sizeOf(value) / 1024;
        // Floors at 1 so tiny bitmaps still count. At 4 bytes per pixel, 100×100 is 40,000 bytes,
        // or 39 KB; 10×10 is 400 bytes, which becomes 1.
        return bitmapSize == 0 ? 1 : bitmapSize;

    }

    /**
     * Adapts the raw LruCache hooks to typed calls. LruCache invokes it on eviction, removal and
     * replacement.
     */
    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onRemoved(evicted, (String)key, (BitmapDrawable)oldValue, (BitmapDrawable)newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return measure((String)key, (BitmapDrawable)value);
    }

}
