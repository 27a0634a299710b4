/*
 * Runnable that BindTencentCallback posts in mode 1 so that Util.dismiss() runs on the activity's
 * handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Util;

class DismissProgressRunnable implements Runnable
{
    final BindTencentCallback callback;

    DismissProgressRunnable(BindTencentCallback tencentCallback)
    {
        this.callback = tencentCallback;
    }

    @Override
    public void run()
    {
        Util.dismiss();
    }
}
