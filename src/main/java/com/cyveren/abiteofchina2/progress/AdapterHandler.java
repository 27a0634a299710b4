/*
 * On any message, puts MessageListener's shared static adapter onto the owner's grid view; the
 * message contents are not read.
 */
package com.cyveren.abiteofchina2.progress;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
    final MessageListener owner;

    AdapterHandler(MessageListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.gridView.setAdapter(MessageListener.adapter);

    }
}
