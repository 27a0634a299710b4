/*
 * Cleans up after a failed cover upload on the activity's handler. It notifies the activity,
 * deletes the local cover file, clears coverPath, dismisses the progress indicator and shows the
 * failure toast, and it skips all of this if the activity is destroyed.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;

class CoverSetFailRunnable
        implements Runnable
{
    final CoverUploadCallback callback;

    CoverSetFailRunnable(CoverUploadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (!this.callback.activity.isDestory())
        {
            this.callback.activity.onCoverUploadFailed();
            Util.deleteFile(this.callback.activity.coverPath);
            // coverPath is cleared after the delete so the deleted file's path is not used again.
            this.callback.activity.coverPath = null;
            try
            {
                Util.dismiss();
                Toast.makeText(this.callback.activity.applicationContext, "修改封面失败", Toast.LENGTH_SHORT).show();
                return;
            }
            catch (Exception e)
            {
                AppLogger.logThrowable(e);
            }
        }
    }
}
