/*
 * Receives the YoudaoOAuth login result and hands success to CloudNoteAuthSuccessRunnable on the
 * UI thread, reaching the activity through the toggle listener that began the login.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.youdao.YoudaoOAuth;

class CloudNoteAuthCallback implements YoudaoOAuth.AuthCallback {
    final CloudNoteAuthToggleListener toggleListener;

    CloudNoteAuthCallback(CloudNoteAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onAuthorized() {
        toggleListener.activity.activityContext.runOnUiThread(new CloudNoteAuthSuccessRunnable(this));
    }
}
