/*
 * Base class for screens where the user picks either an avatar or a cover image. The show-dialog
 * overrides record the choice in pickMode before the picker opens. onGetPicture then sends an
 * avatar to ClipPhotoActivity with request 9802 and passes the clipped file to onImageReady. For a
 * cover, it shows a loading dialog and starts CoverCompressThread, which calls uploadCover through
 * the static bridge. Subclasses supply the three result hooks.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.UploadUserCoverBean;

public abstract class ChageAvatarCoverActivity extends BaseActivity {

    /**
     * 图片选择模式 0：头像；1：封面
     */
    protected int pickMode;

    /**
     * 封面获取路径
     */
    String coverPath = "";

    /**
     * 开启后台线程
     */
    private void startUploadThread() {
        new CoverCompressThread(this).start();
    }

    /**
     * 请求接口，上传封面
     */
    private void uploadCover() {
        // The upload is sent only once a cover path has been set; with no path, nothing happens.
        if (!TextUtils.isEmpty(coverPath)) {
            ApiRequest request = ApiRequests.buildUploadUserCoverRequest(applicationContext, coverPath);
            request.start(new CoverUploadCallback(this, UploadUserCoverBean.class), true);
        }
    }



    /**
     * A static bridge that lets the compress thread reach the private uploadCover.
     */
    static void uploadCover(ChageAvatarCoverActivity activity) {
        activity.uploadCover();
    }

    protected abstract void onCoverUploaded();

    protected abstract void onImageReady(String path);

    protected abstract void onCoverUploadFailed();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the clip screen is handled, so cancelling the clip
        // triggers nothing.
        if (resultCode == RESULT_OK && requestCode == 9802) {
            onImageReady(tempClipPath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending handler work once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onGetPicture(String path) {
        if (pickMode == 0) {
            Intent intent = new Intent(this, ClipPhotoActivity.class);
            intent.putExtra("clip_photo_in_path", path);
            intent.putExtra("clip_photo_out_path", tempClipPath);
            startActivityForResult(intent, 9802);

        } else if(pickMode == 1) {

            Toasts.showDefaultLoading(activityContext, false);

            // For a cover, the upload reads tempClipPath, not the path passed into this method.
            coverPath = tempClipPath;

            startUploadThread();

        }
    }

    @Override
    public void showGetUserCoverPicDialog(String title, boolean finishOnCancel) {
        // pickMode is set before the dialog opens, so the later onGetPicture call knows which flow
        // it is in.
        pickMode = 1;
        super.showGetUserCoverPicDialog(title,finishOnCancel);
    }

    @Override
    public void showGetUserPhotoDialog(String title, boolean finishOnCancel) {
        pickMode = 0;
        super.showGetUserPhotoDialog(title, finishOnCancel);
    }

    Handler handler = new Handler();
}
