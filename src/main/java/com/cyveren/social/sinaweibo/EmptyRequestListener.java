/*
 * Weibo request listener that ignores every outcome; WeiboHelper uses it for the follow request
 * sent after each successful authorization.
 */
package com.cyveren.social.sinaweibo;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

import java.io.IOException;

class EmptyRequestListener implements AsyncWeiboRunner.RequestListener {
    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onIOException(IOException e) {

    }

    @Override
    public void onError(WeiboException e) {

    }
}
