/*
 * Stores Recipe objects under a fixed external-storage path that, unlike the other caches here,
 * does not include the package name, keyed by cook_id as a decimal string. Saving and removing use
 * the DiskCache built in the constructor, while getIngredient opens a new one on the same
 * directory for each read. Read and remove failures are logged, and a failed read returns null.
 */
package com.cyveren.cache;

import android.content.Context;
import android.os.Environment;

import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList.Recipe;

public class IngredientsCache {
    private static IngredientsCache instance ;
    private String cacheDir = "";
    private DiskCache cache;
    private IngredientsCache(Context context){
        initDir(context);
        cache = new DiskCache(cacheDir);
    }
    
    public static IngredientsCache getInstance(Context context){
        if(instance==null){
            instance = new IngredientsCache(context);
        }
        return instance;
    }
    
    private void initDir(Context context){
        cacheDir = Environment.getExternalStorageDirectory() + "/cyveren/recipe/ingredientslist/";
    }
    
    public Recipe getIngredient(int id){
        // Id 12 becomes key "12", matching what saveIngredient writes for cook_id 12.
        String key = id+"";
        DiskCache cache = new DiskCache(cacheDir);
        Recipe recipe = null;
        try{
            recipe = (Recipe)cache.get(key);
        }catch (Exception e){
            AppLogger.logThrowable(e);
        }
        return recipe;
    }
    
    /**
     * Always returns true; write exceptions are not caught here.
     */
    public boolean saveIngredient(Recipe recipe){
        cache.putObject(recipe.cook_id+"", recipe);
        return true;
    }
    
    public void removeIngredient(Recipe recipe){
        try {
            cache.remove(recipe.cook_id+"");
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}
