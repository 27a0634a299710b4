/*
 * Handles the result of loading the user's avatar: it takes the loaded bitmap, blurs it with
 * ImageBlur.stackBlur using the menu's context, and shows the blurred bitmap in the given
 * ImageView. Progress and error callbacks do nothing, and isActive always returns true.
 */
package com.cyveren.recipe.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyveren.appsupport.ImageBlur;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;

class AvatarImageCallback implements ImageLoader.LoadListener {
    final HomeLeftMenu menu;
    private final ImageView imageView;

    AvatarImageCallback(HomeLeftMenu menu, ImageView imageView) {
        this.menu = menu;
        this.imageView = imageView;
    }

    @Override
    public void onProgress(String key, int progress) {
    }

    @Override
    public void onComplete(final String key, BitmapDrawable bitmap) {
        Bitmap res;
        try {
            res = bitmap.getBitmap();
            // Passes 12 as the blur argument. A null drawable or any failure in blurring throws an
            // Exception, which is logged, and the ImageView keeps its old image.
            res = ImageBlur.stackBlur(
                    menu.context, res, 12);
            imageView
                    .setImageBitmap(res);
        } catch (Exception e) {
            // Errors, such as OutOfMemoryError, are caught separately by the empty block below, so
            // they are swallowed without logging.
            AppLogger.logThrowable(e);
        } catch (Error e) {
        }

    }

    @Override
    public void onError(String key, Exception ex) {
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
