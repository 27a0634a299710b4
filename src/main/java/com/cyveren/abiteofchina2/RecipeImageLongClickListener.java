/*
 * On a long press of the recipe image, looks for an already cached drawable. If one exists, shows
 * a two-item dialog and hands that drawable to SaveImageDialogListener together with the choice.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cyveren.lib.loader.ImageLoader;

class RecipeImageLongClickListener implements View.OnLongClickListener {

	    final RecipeImageActivity activity;

	    RecipeImageLongClickListener(RecipeImageActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public boolean onLongClick(View v) {
	        boolean ret = false;
	        // Uses only the cached image for photo_path with "600_" removed. Returning false when
	        // nothing is cached leaves the long click unconsumed.
	        BitmapDrawable bd = new ImageLoader(activity.applicationContext, activity.recipe.photo_path.replace("600_", "")).getCachedDrawable();
	        if (bd != null) {
	            ret = true;
	            // The dialog reports the tapped position to SaveImageDialogListener: 0 for 保存 and
	            // 1 for 取消.
	            String items[] = new String[] { "保存", "取消" };
	            new AlertDialog.Builder(activity.activityContext).setTitle("")
	                    .setItems(items, new SaveImageDialogListener(this,bd))
	                    .show();
	        }
	        return ret;
	    }

	}
