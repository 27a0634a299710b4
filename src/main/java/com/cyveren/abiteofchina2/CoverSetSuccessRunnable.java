/*
 * Finishes a successful cover upload on the activity's handler: it notifies the activity,
 * dismisses the progress indicator and shows the success toast.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;

class CoverSetSuccessRunnable
        implements Runnable
{
    final CoverUploadCallback callback;

    CoverSetSuccessRunnable(CoverUploadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Unlike CoverSetFailRunnable, this does not check isDestory, and CoverUploadCallback
        // checks it before posting.
        try
        {
            // Any exception is logged. A throw in onCoverUploaded skips both Util.dismiss() and
            // the toast.
            this.callback.activity.onCoverUploaded();
            Util.dismiss();
            Toast.makeText(this.callback.activity.applicationContext, "封面设置成功", Toast.LENGTH_SHORT).show();
            return;
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}
