/*
 * Holds a few app values in one DiskCache under a per-package data_cache directory, each under its
 * own fixed key: episodes, sharing texts, and an update marker stored as a BroadcastBean. Every
 * getter casts the stored object and returns null on failure. getEpisodes discards the exception
 * silently, while the other getters log it first. The directory comes from the Context first
 * passed to getInstance.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.bean.BroadcastBean;
import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.EpisodesBean;
import com.cyveren.recipe.bean.SharingTexts;

public class DataCache {
    private static DataCache instance ;
    private String cacheDir = "";
    private final String         	 dailyKey = "daily_cache";
    private final String         	 updateDuidKey = "update_duid_cache";
    private final String 		 recommKey = "recomm_cache";
    private final String 		 shareTextKey = "share_text_cache";
    private final String          episodesKey = "episodes_cache";
    private DiskCache cache ;
    
    private DataCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    public static DataCache getInstance(Context context){
        if(instance==null){
            instance = new DataCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        if(StringUtils.isEmpty(cacheDir)){
            cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/data_cache/";
        }
    }
    
    /**
     * Any read or cast exception is swallowed with no log, so an unreadable entry or an entry of
     * another type under episodesKey looks the same as a null result.
     */
    public EpisodesBean getEpisodes(){
        EpisodesBean list = null;
        try{
            list = (EpisodesBean)cache.get(episodesKey);
        }catch (Exception e) {
        }

        return list;
    }
    
    
    
    /**
     * Each save replaces the previous marker under the same key, and clearUpdateDuid removes it.
     */
    public void saveUpdateDuid(BroadcastBean duid){
        cache.putObject(updateDuidKey, duid);
    }
    
    
    public void saveSharingTexts(SharingTexts sharingTexts){
    	cache.putObject(shareTextKey, sharingTexts);
    }

    public SharingTexts getSharingTexts(){
    	SharingTexts st = null;
        try{
            st = (SharingTexts)cache.get(shareTextKey);
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return st;
    }
    
    public BroadcastBean getUpdateDuid(){
    	BroadcastBean duid = null;
        try{
            duid = (BroadcastBean)cache.get(updateDuidKey);
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return duid;
    }
    public void clearUpdateDuid(){
        cache.remove(updateDuidKey);
    }
}
