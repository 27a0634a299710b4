/*
 * Dispatches main-thread download and navigation work by message code, using the activity and
 * listener stored in MessageHub. Codes 1 to 6 each map to one action; any other code is ignored.
 */
package com.cyveren.abiteofchina2.progress;

import android.os.Handler;
import android.os.Message;

import com.cyveren.abiteofchina2.download.DownloadModule;
import com.cyveren.abiteofchina2.download.core.DownloadHelper;
import com.cyveren.abiteofchina2.download.util.AppNavigator;
import com.cyveren.abiteofchina2.download.util.SubmitTask;

final class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        int action = msg.what;
        switch (action) {
            case 1:
                DownloadHelper.onMessage(msg);
                break;

            case 2:
                DownloadHelper.open(MessageHub.currentActivity, 1);
                break;

            case 3:
                // For code 3 the object must be a String, which is passed straight to navigation.
                String password = (String) msg.obj;
                AppNavigator.navigate(password);
                break;

            case 4:
                // Array order is [0], parsed [2], [3], [1] as passed below; [2] must be numeric or
                // Integer.valueOf throws.
                String[] downLoadParams = (String[]) msg.obj;
                DownloadHelper.download(MessageHub.currentActivity, downLoadParams[0],
                        Integer.valueOf(downLoadParams[2]),
                        downLoadParams[3], downLoadParams[1]);
                break;

            case 5:
                // Refreshes the current listener's list before updating the download module; a
                // listener must have been set through MessageHub.
                MessageHub.currentListener.refreshList();
                DownloadModule.update();
                break;

            case 6:
                SubmitTask fetch = new SubmitTask(MessageHub.currentActivity,
                        MessageHub.currentListener, (String[]) msg.obj);
                // Started with an empty argument array; its input comes from msg.obj through the
                // constructor.
                fetch.execute(new String[]{});
                break;
        }
    }
}
