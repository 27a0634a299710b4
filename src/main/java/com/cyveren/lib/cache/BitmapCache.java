/*
 * In-memory LRU cache of BitmapDrawables whose budget is a share of the VM heap, measured in
 * kilobytes. MemoryLruCache does the eviction and sizing using sizeOf here. It also clears the
 * cached flag that put sets on RecyclingBitmapDrawables.
 */
package com.cyveren.lib.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceUtils;
import com.cyveren.lib.view.RecyclingBitmapDrawable;

import java.util.HashSet;

public class BitmapCache {

    public static class CacheParams {

        public int maxSizeKb = 5 * 1024;
        /**
         * Only values from 0.05 to 0.8 are accepted. Example: a 64 MB heap (67,108,864 bytes) at
         * 0.25 gives 16,384 KB.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.05 and 0.8 (inclusive)");
            }

            maxSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024f);

        }
    }

    private CacheParams params = new CacheParams();
    LruCache memCache;

    private HashSet trackedKeys;

    public BitmapCache() {

        // Debug builds keep the cache at 5% of the heap, release builds at 25%.
        if (AppLogger.debugEnabled) {
            params.setMemCacheSizePercent(0.05f);
        } else
            params.setMemCacheSizePercent(0.25f);

        init(params);
    }

    private void init(CacheParams params) {
        this.params = params;

        if (DeviceUtils.isHoneycombOrLater()) {
            trackedKeys = new HashSet();
        }

        memCache = new MemoryLruCache(this, this.params.maxSizeKb);
    }

    /**
     * Size in bytes of the bitmap's pixel rows; MemoryLruCache divides it by 1024 to match the KB
     * budget.
     */
    public static int sizeOf(BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public BitmapDrawable get(String key) {
        return memCache != null ? (BitmapDrawable)memCache.get(key) : null;
    }

    public void clearCache() {
        if (memCache != null) {
            memCache.evictAll();
        }
    }

    public void put(String key, BitmapDrawable value) {
        if (key != null && value != null && memCache != null) {
            if (RecyclingBitmapDrawable.class.isInstance(value)) {
                ((RecyclingBitmapDrawable)value).setIsCached(true);
            }

            memCache.put(key, value);
        }

    }

    /**
     * Scans a copy of the current entries, comparing by equals, so the cost grows with cache size.
     */
    public boolean containsDrawable(BitmapDrawable drawable) {
        return memCache != null ? memCache.snapshot().containsValue(drawable) : false;
    }

}
