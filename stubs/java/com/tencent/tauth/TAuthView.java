package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the old QZone SDK's sign-in screen (served by no registry). It shows nothing: it
 * signs the device's QQ account in at once and ends, broadcasting "com.tencent.auth.BROWSER"
 * with a new access_token and expires_in (seconds), or with error and error_description when the
 * caller sent no client_id.
 */
public class TAuthView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("com.tencent.auth.BROWSER").setPackage(getPackageName());
        if (getIntent().getStringExtra("client_id") == null) {
            result.putExtra("error", "invalid_client").putExtra("error_description", "client_id is missing");
        } else {
            result.putExtra("access_token", TencentOpenAPI.newToken())
                    .putExtra("expires_in", String.valueOf(TencentOpenAPI.EXPIRES_IN_SECONDS));
        }
        sendBroadcast(result);
        finish();
    }
}
