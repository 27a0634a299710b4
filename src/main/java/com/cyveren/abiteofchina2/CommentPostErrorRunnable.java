/*
 * Reports a failed comment post on CommentActivity's handler. It dismisses the progress indicator
 * and shows one of three toasts chosen by exception type, unless the activity is already
 * destroyed.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

import java.io.IOException;

class CommentPostErrorRunnable
        implements Runnable
{
    final CommentPostCallback callback;
    private final Exception error;

    CommentPostErrorRunnable(CommentPostCallback callback, Exception error)
    {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.callback.activity.isDestory())
            {
                Util.dismiss();
                // IOException is checked first. An ApiException shows its own message text, and
                // anything else shows the generic message.
                if ((this.error instanceof IOException))
                {
                    Util.showToastRes(this.callback.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
                }
                else if((this.error instanceof ApiException)){
                    Util.showToastText(this.callback.activity.activityContext, this.error.getMessage(), Toast.LENGTH_SHORT);
                }
                else
                {
                    Util.showToastRes(this.callback.activity.activityContext, R.string.ExceptionPoint, Toast.LENGTH_SHORT);
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions thrown by the toast calls are logged so they do not escape the handler
            // callback.
            AppLogger.logThrowable(e);
        }
    }
}
