/*
 * Stores one splash AdBean on external storage under a fixed key, and separately holds an AdsBean
 * in memory that setAd replaces and getAd returns. The in-memory AdsBean is never written to disk,
 * so it lasts only as long as this instance. Read and remove failures on the splash entry are
 * logged.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.bean.AdsBean;
import com.cyveren.bean.AdsBean.AdBean;
import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;

public class SplashAdCache{
    private static SplashAdCache instance ;
    private String cacheDir = "";
    private final String         splashKey = "splash_ad";
    
    private DiskCache cache ;
    private AdsBean ad = new AdsBean();
    
    private SplashAdCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    public static SplashAdCache getInstance(Context context){
        if(instance==null){
            instance = new SplashAdCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/ads/";
    }
    
    public AdBean getSplashAd(){
        AdBean ad = null;
        try{
            // A read failure or a stored object of another type is logged and returns null.
            ad = (AdBean)cache.get(splashKey);
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return ad;
    }
    
    public void saveSplashAd(AdBean adBean){
        cache.putObject(splashKey, adBean);
    }

    
    public void setAd(AdsBean ad){
        this.ad = ad;
    }
    
    public void clearSplashAd(){
        try{
            cache.remove(splashKey);
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    public AdsBean getAd(){
        // getAd never returns null: after setAd(null), each call returns a new empty AdsBean,
        // which is not kept.
        if(ad ==null){
            return new AdsBean();
        }else{
            return ad;
        }
    }
}
