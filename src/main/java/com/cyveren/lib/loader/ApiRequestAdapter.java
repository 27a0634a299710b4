/*
 * Bridges an ApiRequest to the Request transport callbacks by forwarding each one to its owner.
 * Response chunks are collected in memory, and when the transport finishes the full body goes to
 * the owner's onResponse. getParams returns the owner's headers, while the form body is written
 * through writeBody.
 */
package com.cyveren.lib.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ApiRequestAdapter extends Request {
    final ApiRequest owner;

    ApiRequestAdapter(
            ApiRequest owner) {
        this.owner = owner;
    }

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public String getMethod() {
        return owner.getMethod();
    }

    @Override
    public void writeBody(OutputStream stream) {
        owner.writeParams(stream);
    }

    @Override
    public void onError(Exception exception) {
        owner.onException(exception);
    }

    /**
     * Appends each chunk in arrival order so onFinish can pass the complete body; progress goes to
     * the owner's hook.
     */
    @Override
    public void onData(byte[] data, int progress) {
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
        }
        try {
            buffer.write(data);
        } catch (IOException e1) {
        }

        owner.onProgress(progress);
    }

    @Override
    public Context getContext() {
        return owner.getContext();
    }

    @Override
    public String getUrl() {
        return owner.getRequestUrl();
    }

    @Override
    public void onStart() {
        owner.onStart();
    }

    @Override
    public void onResponse() {
        owner.onFinish();
    }

    @Override
    public void onFinish() {
        owner.onResponse(buffer.toByteArray());

    }

    @Override
    public RequestParams getParams() {
        return owner.buildHeaders();
    }

}
