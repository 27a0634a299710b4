/*
 * Saves the long-pressed image to the device's media store when the dialog's first entry is
 * chosen, then shows a toast with the result. Other entries do nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class SaveImageDialogListener implements DialogInterface.OnClickListener {
	    private final BitmapDrawable drawable;
	    final RecipeImageLongClickListener listener;

	    SaveImageDialogListener(RecipeImageLongClickListener listener, BitmapDrawable drawable){
	        this.listener = listener;
	        this.drawable = drawable;
	    }


	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        if (which == 0) {
	            // The title is the current time in milliseconds as text; insertImage returns the
	            // new item's URI string, or null when the insert fails.
	            String savedUri = MediaStore.Images.Media.insertImage(
	                    listener.activity.getContentResolver(),
	                    drawable.getBitmap(),
	                    System.currentTimeMillis() + "",
	                    "From acme recipe");
	            if (savedUri != null) {
	                Toasts.showSuccessToast(listener.activity.activityContext, "已存入相册", Toast.LENGTH_SHORT);
	            } else {
	                Toast.makeText(listener.activity.activityContext, "保存失败", Toast.LENGTH_SHORT).show();
	            }
	        }
	    }
	}
