package com.cyveren.lib.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.cyveren.lib.cache.BitmapCache;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;

/**
 * A bitmap drawable with two reference counts, one for the cache and one for display. Every
 * instance is added to a static list, and its BitmapCache.sizeOf size is added to total.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    static final String LOG_TAG = "CountingBitmapDrawable";

    /** 被缓存引用的次数 */
    private int mCacheRefCount = 0;

    /** 正在被使用显示 */
    private int mDisplayRefCount = 0;

    /** 已经显示过 */
    private boolean mHasBeenDisplayed;
    
    /** 有效的Bitmap*/
    private static ArrayList drawables = new ArrayList();
    
    private String urlString;

    public static long total =0;
    
    private long createTime;
    
    /**
     * In milliseconds. A drawable created at 1000 is old enough to sweep once the time passes
     * 6000.
     */
    private static final long EXPIRE_TIME = 5000;
    
    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap,String urlString) {
        super(res, bitmap);
        this.urlString = urlString;
        createTime = System.currentTimeMillis();
        total+= BitmapCache.sizeOf(this);
        drawables.add(this);
    }

    /**
     * 
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed.
     * 
     * @param isDisplayed
     *            - Whether the drawable is being displayed or not
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                mDisplayRefCount++;
                mHasBeenDisplayed = true;
            } else {
                mDisplayRefCount--;
            }
            // 检查是否可以回收内存
            checkState();
        }
    }

    /**
     * Notify the drawable that the cache state has changed. Internally a count
     * is kept so that the drawable knows when it is no longer being cached.
     * 
     * @param isCached
     *            - Whether the drawable is being cached or not
     */
    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                mCacheRefCount++;
            } else {
                mCacheRefCount--;
            }
            checkState();
        }
    }

    private synchronized void checkState() {
    	ImageLoader.isRecyclable(this);
        // A drawable that was never displayed is not recycled here, even at zero counts. Only the
        // expiry sweep recycles it.
        if (mCacheRefCount <= 0 && mDisplayRefCount <= 0 && mHasBeenDisplayed
                && hasValidBitmap()) {
        	
            Log.d(LOG_TAG, "No longer being used or cached so recycling. "
                    + toString());
			
            drawables.remove(this);
            // The size is subtracted before recycle() runs.
            total -= BitmapCache.sizeOf(this);
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
    
    public static void showLeakedPics(){
		AppLogger.error("Show Leaked Pics： " +drawables.size());
		long currentTime = System.currentTimeMillis();
		for (int i = 0; drawables.size() > 0 && i < drawables.size();i++) {
			RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) drawables.get(i);
			// Sweeps drawables that are unreferenced, never displayed, still hold a live bitmap
			// and are older than EXPIRE_TIME.
			if (drawable != null && drawable.mCacheRefCount <= 0 &&
					drawable.mDisplayRefCount <= 0 && !drawable.mHasBeenDisplayed
					&& drawable.hasValidBitmap() && drawable.createTime + EXPIRE_TIME < currentTime) {
				AppLogger.error("泄露的：" +drawable.urlString);
				total -= BitmapCache.sizeOf(drawable);
				drawable.getBitmap().recycle();
				drawables.remove(i);
				// Stepping back after removing at i means the element shifted into slot i is
				// checked too.
				i--;
			}
			AppLogger.error("泄露的：" +drawable.urlString);
		}
    }
	
    private static void removeLeakedDrawables (){
    	long currentTime = System.currentTimeMillis();
		for (int i = 0; drawables.size() > 0 && i < drawables.size();i++) {
			RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) drawables.get(i);
			if (drawable != null && drawable.mCacheRefCount <= 0 &&
					drawable.mDisplayRefCount <= 0 && !drawable.mHasBeenDisplayed
					&& drawable.hasValidBitmap() && drawable.createTime + EXPIRE_TIME < currentTime) {
			    // This sweep keeps total in step with the list as it removes entries.
			    total -= BitmapCache.sizeOf(drawable);
				drawable.getBitmap().recycle();
				drawables.remove(drawable);
				// Stepping back means the element shifted into the removed slot is checked too.
				i--;
			}
		}
    }
    
}
