/*
 * Once the user's photo has loaded, renames the cached file to add a .jpg suffix and uploads it
 * with the account's stored profile. The response goes to a UserPhotoUpdateCallback. Progress is
 * ignored, and load errors are only logged.
 */
package com.cyveren.abiteofchina2;

import android.graphics.drawable.BitmapDrawable;

import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

import java.io.File;

class AvatarUploadCallback implements ImageLoader.LoadListener {

    final BindCyverenEmailActivity activity;


    AvatarUploadCallback(BindCyverenEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onProgress(String tag, int percent) {

    }

    @Override
    public void onComplete(String tag, BitmapDrawable drawable) {
        // The path is looked up from the account's photoUrl, not from tag or drawable, so it names
        // the file the loader cached for that URL.
        String imgPath = ImageLoader.getCachePath(activity
                .getApplicationContext(), UserAccount.getInstance(activity
                .getApplicationContext()).photoUrl);
        File imgFile = new File(imgPath);
        File reImgPfile = new File(imgPath + ".jpg");
        imgFile.renameTo(reImgPfile);
        AppLogger.error("--------------imgPath : " + imgPath);
        // Nickname, gender and introduction are read again from UserAccount at this point, so the
        // stored profile is resent together with the new photo.
        ApiRequests.buildUploadUserPhotoRequest(activity.getApplicationContext(),
                imgPath + ".jpg", UserAccount.getInstance(
                        activity.getApplicationContext()).nickname,
                UserAccount.getInstance(activity.getApplicationContext()).gender,
                -1, -1, UserAccount.getInstance(
                        activity.getApplicationContext()).introduction)
                .createTask(new UserPhotoUpdateCallback(this,
                        EditUserInfoBean.class));
    }


    @Override
    public void onError(String tag, Exception e) {
        AppLogger.logThrowable(e);
    }
}
