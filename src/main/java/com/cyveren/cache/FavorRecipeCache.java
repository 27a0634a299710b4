/*
 * Keeps the user's favourite recipes in two directories, collected and deleted, and mirrors each
 * one in an in-memory list that is loaded lazily with at most 10 entries. Entries are keyed "."
 * plus cook_id. addCollected and addDeleted move a recipe from one side to the other, both on disk
 * and in memory. addCollected then calls syncToServer, which sends the cook ids whose hasSync is
 * false, sets syncing, and passes the live lists to FavorSyncCallback. That callback rewrites the
 * recipes as synced and clears the flag.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList.Recipe;
import com.cyveren.webapi.bean.SimpleBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavorRecipeCache {
    private static FavorRecipeCache instance ;
    String favorCacheDir = "";
    String deletedCacheDir = "";
    /**
     * An empty list is treated as not yet loaded, so getCollected and getDeleted read from disk
     * again whenever their list is empty.
     */
    private ArrayList collectedList = new ArrayList();
    private ArrayList deletedList = new ArrayList();
    /**
     * Package-visible so FavorSyncCallback can reset it; while it is true, syncToServer returns at
     * once.
     */
    boolean          syncing   = false ;
    private FavorRecipeCache(Context context){
        initDirs(context);
    }
    
    /**
     * Recipes match on cook_id alone, and the first match wins; a null list or null recipe gives
     * -1.
     */
    private int indexOfRecipe(ArrayList list,Recipe recipe){
        int index = -1;
        if(list==null||recipe==null){
            return index;
        }
        for(int i=0;i<list.size();i++){
            Recipe r = (Recipe)list.get(i);
            if(recipe.cook_id == r.cook_id){
                index = i;
                break;
            }
        }
        return index;
    }
    
    public static FavorRecipeCache getInstance(Context context){
        if(instance==null){
            instance = new FavorRecipeCache(context);
        }
        return instance;
    }
    
    /**
     * For example, cook_id 57 gives the key ".57", the same form FavorSyncCallback writes back.
     */
    private String suffixOf(int cookId){
        return "."+cookId;
    }
    
    
    private void initDirs(Context context){
        if(StringUtils.isEmpty(favorCacheDir)){
            favorCacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/favor/collected/temp/";
        }
        if(StringUtils.isEmpty(deletedCacheDir)){
            deletedCacheDir = Environment.getExternalStorageDirectory() + "/cyveren/"+context.getPackageName()+"/favor/deleted/temp/";
        }
    }
    
    /**
     * Returns the live field rather than a copy, so callers see and share later changes.
     */
    public ArrayList getCollected(){
        if(!collectedList.isEmpty()){
            return collectedList;
        }
        DiskCache cache = new DiskCache(favorCacheDir);
        ArrayList entries = cache.listEntries();

        int total = entries.size();
        int index = 0;
        // Stops after 10 readable entries, in the order listEntries returns them. An entry that
        // fails to load is logged and deleted from disk, and the index still advances, so one bad
        // file does not block the entries after it.
        while (collectedList.size() < 10 && index < 0 + total) {
            try {
                Recipe recipe = (Recipe) cache.get((String) entries.get(index));
                collectedList.add(recipe);
            } catch (Exception e) {
                AppLogger.logThrowable(e);
                try {
                    cache.remove((String) entries.get(index));
                } catch (Exception e1) {
                    AppLogger.logThrowable(e1);
                }
            }
            index++;
        }
        
        return collectedList;
    }
    
    /**
     * An existing copy is removed first, so re-adding a recipe moves it to the front instead of
     * duplicating it. With 10 recipes, re-adding one of them drops the count to 9 and succeeds,
     * while adding an eleventh new recipe returns false without writing anything. Exceptions after
     * the size check are logged, and the method still returns true.
     */
    public boolean addCollected(Context context,Recipe recipe){
        String suffix = suffixOf(recipe.cook_id);
        try{
            // Loads the list before searching it; otherwise an unloaded empty list would miss an
            // existing copy.
            getCollected();
            int index = indexOfRecipe(collectedList, recipe);
            if(index>=0&&index<collectedList.size()){
                collectedList.remove(index);
            }
            
            if(collectedList.size()>=10){
                return false;
            }
            // The newest favourite goes to index 0.
            collectedList.add(0,recipe);
            
            DiskCache cache = new DiskCache(favorCacheDir);
            cache.putObject(suffix, recipe);
            
            DiskCache deletedCache = new DiskCache(deletedCacheDir);
            // Dropping the deleted record on disk and in memory keeps the same cook_id from being
            // sent as both a collection and a deletion.
            if (deletedCache.contains(suffix)) {
                try {
                    deletedCache.remove(suffix);
                } catch (Exception e) {
                    AppLogger.logThrowable(e);
                }
            }
            
            index = indexOfRecipe(deletedList, recipe);
            if(index>=0&&index<deletedList.size()){
                deletedList.remove(index);
            }
            
            syncToServer(context);
        }catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return true;
    }
    
    /**
     * Loads the collected list if needed and matches on cook_id.
     */
    public boolean isCollected(Recipe recipe){
        return indexOfRecipe(getCollected(), recipe)!=-1;
    }
    
    public ArrayList getDeleted(){
        if(!deletedList.isEmpty()){
            return deletedList;
        }
        DiskCache cache = new DiskCache(deletedCacheDir);
        ArrayList entries = cache.listEntries();

        int total = entries.size();
        int index = 0;
        while (deletedList.size() < 10 && index < 0 + total) {
            try {
                Recipe recipe = (Recipe) cache.get((String) entries.get(index));
                deletedList.add(recipe);
            } catch (Exception e) {
                AppLogger.logThrowable(e);
                try {
                    cache.remove((String) entries.get(index));
                } catch (Exception e1) {
                    AppLogger.logThrowable(e1);
                }
            }

            index++;
        }
        return deletedList;
    }
    
    /**
     * Only recipes with hasSync false contribute ids. If another sync is already running, or there
     * is nothing to send, the method returns without any request.
     */
    public void syncToServer(Context context){
        if(syncing){
            return;
        }
        ArrayList needTohasSyncCollect =  new ArrayList();
        ArrayList needTohasSyncDelete = new ArrayList();
        
        ArrayList collectedList = getCollected();
        ArrayList deletedList = getDeleted();
        
        int size = collectedList.size();
        for(int i=0;i<size;i++){
            if(!((Recipe)collectedList.get(i)).hasSync){
                try{
                    needTohasSyncCollect.add(((Recipe)collectedList.get(i)).cook_id);
                }catch (Exception e) {}
            }
        }
   
        size = deletedList.size();
        for(int i=0;i<size;i++){
            if(!((Recipe)deletedList.get(i)).hasSync){
                try{
                    needTohasSyncDelete.add(((Recipe)deletedList.get(i)).cook_id);
                }catch (Exception e) {}
            }
        }
        
        StringBuilder sb = new StringBuilder();
        
        for(int i=0;i<needTohasSyncCollect.size();i++){
            int recipeId = (Integer)needTohasSyncCollect.get(i);
            sb.append(recipeId);
            if(i<needTohasSyncCollect.size()-1){
                sb.append(",");
            }
        }
        
        JSONObject collect = new JSONObject();
        JSONArray arrayC = new JSONArray();
        for(int i=0;i<needTohasSyncCollect.size();i++){
            int recipeId = (Integer)needTohasSyncCollect.get(i);
            arrayC.put(recipeId);
        }
        
        try {
            collect.put("collection", arrayC);
        } catch (JSONException e) {
            AppLogger.logThrowable(e);
        }
        
        JSONObject deleted = new JSONObject();
        JSONArray arrayD = new JSONArray();
        for(int i=0;i<needTohasSyncDelete.size();i++){
            int recipeId = (Integer)needTohasSyncDelete.get(i);
            arrayD.put(recipeId);
        }
        try {
            deleted.put("delete", arrayD);
        } catch (JSONException e) {
            AppLogger.logThrowable(e);
        }
        
        // Returning here happens before syncing is set, so the flag stays false.
        if(arrayC.length() ==0 && arrayD.length() ==0){
            return;
        }
        
        // For example, unsynced collected ids 5 and 9 with no deletions give
        // [{"collection":[5,9]},{"delete":[]}].
        JSONArray futures = new JSONArray();
        futures.put(collect);
        futures.put(deleted);
        
        String data = futures.toString();
        
        // Set just before the request so calls made while it is in flight return early;
        // FavorSyncCallback clears it on success or failure.
        syncing = true;
        // The callback receives the cache's own lists, including recipes that were already synced,
        // and marks every one of them on success.
        ApiRequests.syncFavorRecipes(context,data).createTask(new FavorSyncCallback(this,SimpleBean.class,deletedList, collectedList));
    }
    
    /**
     * Unlike addCollected, this starts no sync; the deletion goes out on the next syncToServer
     * call.
     */
    public void addDeleted(Context context,Recipe recipe){
        try {
            String suffix = suffixOf(recipe.cook_id);
            DiskCache cache = new DiskCache(favorCacheDir);
            cache.remove(suffix);
            
            int index = indexOfRecipe(collectedList, recipe);
            if(index>=0&&index<collectedList.size()){
                collectedList.remove(index);
            }
            
            // Must run before the disk write and the append. Loading after the write would read
            // the new entry from disk, and the append would then add it a second time.
            getDeleted();
            DiskCache deletedCache =new DiskCache(deletedCacheDir);
            deletedCache.putObject(suffix, recipe);
            deletedList.add(recipe);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    /**
     * Wipes both directories and both lists, but leaves the syncing flag unchanged.
     */
    public void clearAll(){
        new DiskCache(favorCacheDir).clear();
        new DiskCache(deletedCacheDir).clear();
        collectedList.clear();
        deletedList.clear();
    }
    
}
