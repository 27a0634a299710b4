/*
 * Defers the Qzone share until authorization finishes: as an auth listener it sends the activity's
 * share fields through the authorizer on success and does nothing on failure, so a failed
 * authorization shares nothing and shows no message.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.qzone.QZoneShare;
import com.tencent.tauth.http.Callback;

class QzoneShareTask implements QZoneShare.QZoneAuthListener {
    final ShareToSNSActivity activity;
    private final QZoneShare authorizer;
    /**
     * Result handler passed unchanged to shareToQZone, which reports the share outcome to it.
     */
    private final Callback callback;

    QzoneShareTask(ShareToSNSActivity activity, QZoneShare authorizer, Callback callback) {
        this.activity = activity;
        this.authorizer = authorizer;
        this.callback = callback;
    }

    @Override
    public void onAuthFailed() {
    }

    @Override
    public void onAuthSucceeded() {
        // The link gets "?f=qzone" appended. The summary is shareTextPrefix followed directly by
        // shareUrl, with no separator.
        authorizer.shareToQZone(activity.shareTitle,
                activity.shareUrl + "?f=qzone",
                activity.shareComment,
                activity.shareTextPrefix + activity.shareUrl,
                activity.imagePath,
                callback);
    }
}
