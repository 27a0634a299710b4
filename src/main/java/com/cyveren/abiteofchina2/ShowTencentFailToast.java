/*
 * Runnable that BindTencentCallback posts on auth failure or a parse error, run on the activity's
 * handler. It reads activityContext through the callback's activity field.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Util;

/**
 * Calls Util.dismiss() first, then shows the connection failure toast.
 */
class ShowTencentFailToast implements Runnable
{
    final BindTencentCallback callback;

    ShowTencentFailToast(BindTencentCallback tencentCallback)
    {
        this.callback = tencentCallback;
    }

    @Override
    public void run()
    {
        Util.dismiss();
        Util.showToastText(this.callback.activity.activityContext, "连接腾讯微博失败，请稍后重试", Toast.LENGTH_SHORT);
    }
}
