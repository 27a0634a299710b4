/*
 * Adapts the Tencent SDK's request callbacks to an IUiListener. A completed request passes its
 * JSON straight to onComplete. Each of the eight failure callbacks drops both the exception and
 * the state object, so the listener cannot tell a timeout from an HTTP, IO or JSON failure.
 */
package com.cyveren.social.qq;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 IRequestListener 的回调转发给 IUiListener，所有异常都以 onError(null) 通知
 */
public class UiListenerAdapter implements IRequestListener {

    private IUiListener uiListener;

    public UiListenerAdapter(IUiListener listener) {
        uiListener = listener;
    }

    @Override
    public void onComplete(JSONObject response, Object state) {
        // The response is forwarded unchanged; the state argument is ignored here, as in every
        // callback.
        uiListener.onComplete(response);
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e,
                                          Object state) {
        // The listener gets null rather than an error object, so its onError must accept a null
        // argument.
        uiListener.onError(null);
    }

    @Override
    public void onHttpStatusException(HttpStatusException e, Object state) {
        uiListener.onError(null);
    }

    @Override
    public void onIOException(IOException e, Object state) {
        uiListener.onError(null);
    }

    @Override
    public void onJSONException(JSONException e, Object state) {
        uiListener.onError(null);
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        uiListener.onError(null);
    }

    @Override
    public void onNetworkUnavailableException(
            NetworkUnavailableException e, Object state) {
        uiListener.onError(null);
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
        uiListener.onError(null);
    }

    @Override
    public void onUnknowException(Exception e, Object state) {
        uiListener.onError(null);
    }

}
