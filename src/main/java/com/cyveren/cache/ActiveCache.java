/*
 * Keeps a persistent flag on external storage: markActive writes a value under a fixed key, and
 * isActive only checks that the key exists, so the stored value is never read back. The directory
 * comes from the Context first passed to getInstance.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.bean.AdsBean;
import com.cyveren.lib.cache2.DiskCache;

public class ActiveCache {
    private static ActiveCache instance ;
    private String cacheDir = "";
    private final String         key = "splash_ad";
    
    private DiskCache cache ;
    private AdsBean ad = new AdsBean();
    
    private ActiveCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    /**
     * The singleton is created lazily without synchronization, and the Context of any later call
     * is ignored.
     */
    public static ActiveCache getInstance(Context context){
        if(instance==null){
            instance = new ActiveCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/active/";
    }
    
    public void markActive(){
        cache.putObject(key, true);
    }
    
    public boolean isActive(){
        return cache.contains(key);
    }
}
