/*
 * Shows the error toast for a failed comment delete on CommentActivity's handler, after dismissing
 * the progress indicator.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class CommentDeleteErrorRunnable
        implements Runnable
{
    final CommentDeleteCallback callback;
    private final Exception error;

    CommentDeleteErrorRunnable(CommentDeleteCallback callback, Exception error)
    {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run()
    {
        // Nothing runs once the activity is destroyed, so a closed screen shows no toast.
        if (!this.callback.activity.isDestory())
            try
            {
                Util.dismiss();
                // IOExceptions get their own message. Every other exception type gets the generic
                // one.
                if ((this.error instanceof IOException))
                {
                    Util.showToastRes(this.callback.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
                    return;
                }
                Util.showToastRes(this.callback.activity.activityContext, R.string.ExceptionPoint, Toast.LENGTH_SHORT);
                return;
            }
            catch (Exception e)
            {
                AppLogger.logThrowable(e);
            }
    }
}
