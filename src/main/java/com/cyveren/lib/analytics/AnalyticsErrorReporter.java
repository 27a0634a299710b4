/*
 * Sends one exception report to the server as the JSON text of an ErrorLogBean and discards
 * whatever the log request returns or fails with.
 */
package com.cyveren.lib.analytics;

import android.content.Context;

import com.cyveren.webapi.WebApi;
import com.cyveren.webapi.bean.SimpleBean;

public class AnalyticsErrorReporter {

    public static void reportError(Context context, String url, Exception e)
    {
        ErrorLogBean entry = new ErrorLogBean(url, e);
        WebApi.buildLogRequest(context, entry.toString()).createTask(new IgnoreResponseCallback(SimpleBean.class));
    }

    
}
