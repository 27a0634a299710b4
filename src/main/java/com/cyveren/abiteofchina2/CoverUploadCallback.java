/*
 * Receives the result of a cover upload. On success the new user_cover URL is saved to UserAccount
 * straight away, even if the activity is gone. The temporary file is deleted and the success
 * runnable posted only while the activity lives. On failure the error is logged and
 * CoverSetFailRunnable, which makes its own destroyed check, is posted.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.UploadUserCoverBean;
import com.cyveren.user.UserAccount;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

class CoverUploadCallback extends ApiRequest.Callback2
{
    final ChageAvatarCoverActivity activity;

    CoverUploadCallback(ChageAvatarCoverActivity changeAvaterCoverActivity, Class clazz)
    {
        super(clazz);
        this.activity = changeAvaterCoverActivity;
    }

    @Override
    public void onSuccess(Bean bean)
    {
        UserAccount.getInstance(this.activity.applicationContext).coverUrl = ((UploadUserCoverBean)bean).user_cover;
        UserAccount.getInstance(this.activity.applicationContext).save();
        if (!this.activity.isDestory())
        {
            Util.deleteFile(this.activity.coverPath);
            // coverPath is nulled here, before CoverSetSuccessRunnable runs, so that runnable
            // cannot use the path.
            this.activity.coverPath = null;
            this.activity.handler.post(new CoverSetSuccessRunnable(this));
        }
    }

    @Override
    public void onFailure(Exception e)
    {
        AppLogger.logThrowable(e);
        this.activity.handler.post(new CoverSetFailRunnable(this));
    }
}
