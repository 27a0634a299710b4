/*
 * Handles the long-press dialog for the dish image. Choosing item 0 writes the cached bitmap into
 * the device's image store through MediaStore, titled with the current time in milliseconds.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class SaveImageClickListener implements DialogInterface.OnClickListener {
   final DishImageLongClickListener listener;
   private final BitmapDrawable drawable;


   SaveImageClickListener(DishImageLongClickListener imageLongClickListener, BitmapDrawable drawable) {
      this.listener = imageLongClickListener;

      this.drawable = drawable;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(which == 0) {
         // insertImage returns null when the insert fails. Only a non-null result shows the
         // success toast, so failures pass without a message.
         if(MediaStore.Images.Media.insertImage(listener.activity.getContentResolver(), this.drawable.getBitmap(), Long.toString(System.currentTimeMillis()), "From acme recipe") != null) {
            Toasts.showSuccessToast(this.listener.activity.activityContext, "已存入相册", Toast.LENGTH_SHORT);
         }
      }

   }
}
