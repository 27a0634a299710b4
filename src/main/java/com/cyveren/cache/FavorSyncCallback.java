/*
 * Handles the server reply to a favourites sync. On success it sets hasSync on each recipe in the
 * lists it was given and rewrites that recipe into the matching directory of the owning
 * FavorRecipeCache. On success or failure it clears the owner's syncing flag. Because the lists
 * are the owner's in-memory lists, the hasSync changes also show up there.
 */
package com.cyveren.cache;

import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList.Recipe;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

class FavorSyncCallback extends ApiRequest.Callback2 {

    final FavorRecipeCache   owner;
    private final ArrayList  deleted;
    private final ArrayList  collected;

    /**
     * beanClass is passed through to Callback2; the two lists are kept by reference, not copied.
     */
    FavorSyncCallback(FavorRecipeCache owner, Class beanClass, ArrayList deletedRecipes, ArrayList collectedRecipes) {
        super(beanClass);
        this.owner = owner;
        deleted = deletedRecipes;
        collected = collectedRecipes;
    }

    @Override
    public void onSuccess(Bean bean) {
        // keys use the same "." + cook_id form as FavorRecipeCache
        DiskCache cache = new DiskCache(owner.deletedCacheDir);
        for(int i=0;i<deleted.size();i++){
            Recipe recipe = (Recipe)deleted.get(i);
            recipe.hasSync = true;
            cache.putObject("."+recipe.cook_id, recipe);
        }

        cache = new DiskCache(owner.favorCacheDir);
        for(int i=0;i<collected.size();i++){
            Recipe recipe = (Recipe)collected.get(i);
            recipe.hasSync = true;
            cache.putObject("."+recipe.cook_id, recipe);
        }
        // Cleared only after all disk writes, so a new sync cannot start while results are still
        // being written.
        owner.syncing = false;
    }

    @Override
    public void onFailure(Exception e) {
        // Nothing is marked synced here, so the same unsynced ids are sent again by the next
        // syncToServer call.
        owner.syncing = false;
        AppLogger.logThrowable(e);
    }

}
