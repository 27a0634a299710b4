/*
 * Keeps the share screen's count view equal to the activity's maxLength minus the current text
 * length, updated after every edit.
 */
package com.cyveren.abiteofchina2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters are left in the share text.
 */
class ShareToSNSTextWatcher implements TextWatcher {
    final ShareToSNSActivity activity;

    ShareToSNSTextWatcher(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The value goes negative once the text is longer than maxLength. For example, maxLength
        // 140 with 150 characters shows -10.
        activity.countView.setText(String.valueOf(activity.maxLength - s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
