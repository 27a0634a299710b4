package com.weibo.net;

import android.os.Bundle;

/**
 * Stand-in for the old Sina Weibo SDK's sign-in listener (served by no registry).
 */
public interface WeiboDialogListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(DialogError e);

    void onCancel();
}
