/*
 * Keeps the recipe search history as one ArrayList under a single fixed key in a per-package
 * directory. Saving replaces the whole list, clearing removes the key, and reading returns
 * whatever is stored. The Context parameters of these methods are not read; the directory comes
 * from the Context first given to getInstance.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;

public class SearchHistoryCache{
    private static SearchHistoryCache instance ;
    private String cacheDir ;
    private DiskCache cache;
    
    private SearchHistoryCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    public static SearchHistoryCache getInstance(Context context){
        if(instance==null){
            instance = new SearchHistoryCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/search_recipe_histories/";
    }
    
    /**
     * Only saving is synchronized on this instance, so reads and clears can overlap with a save.
     */
    public synchronized void saveHistories(Context context,ArrayList list){
        cache.putObject("search_recipe_histories", list);
    }
    

    public void clearHistories(Context context){
        try {
            cache.remove("search_recipe_histories");
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
    
    public ArrayList getHistories(Context context){
        // If the read or the cast throws, the assignment never happens and this empty list is
        // returned; otherwise the stored value replaces it.
        ArrayList list = new ArrayList();
        try{
            list = (ArrayList)cache.get("search_recipe_histories");
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return list;
    }
}
