/*
 * Runs a background service that polls a push endpoint and turns the returned objects into status
 * bar notifications. onCreate starts a background-priority HandlerThread and sends one message to
 * PushPollHandler, whose handleMessage then loops: fetch, then wait 30 seconds in fast mode or 15
 * minutes otherwise. Responses reach handlePushObjects, which compares each object's id with the
 * last id stored in preferences for its type, saves newer ids and shows a notification. onDestroy
 * clears the running flag and quits the worker looper.
 */
package com.cyveren.abiteofchina2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.cyveren.lib.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.PushObjectBeans;

import java.util.HashMap;
import java.util.Random;

public class LoopServicePush extends Service {
    /**
     * Returning null means clients can start this service but not bind to it.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    private NotificationManager notificationManager;
    private volatile Looper workerLooper;
    private volatile PushPollHandler pushPollHandler;

    /**
     * Static, so all instances share it; it supplies notification ids, so a new notification
     * replaces an earlier one only if the random ids collide.
     */
    private static Random random = new Random();

    /**
     * When true, polls run every 30 seconds and handlePushObjects notifies for every object
     * whatever its stored id.
     */
    private boolean fastPolling = false;

    Handler uiHandler = new LoopServiceHandler(this);

    @Deprecated
    @Override public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The poll loop blocks in wait(), so it gets its own thread and looper rather than the
        // main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        workerLooper = thread.getLooper();
        pushPollHandler = new PushPollHandler(workerLooper);
        // This one message starts the loop; handleMessage does not return while running is true,
        // so it drives every poll for the service's lifetime.
        pushPollHandler.sendEmptyMessage(0);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The loop sees the cleared flag only when its current wait ends, up to 15 minutes later
        // in slow mode.
        pushPollHandler.stopPolling();
        workerLooper.quit();
    }

    private final class PushPollHandler extends Handler {

        /**
         * Volatile because stopPolling runs on the main thread while the loop reads the flag on
         * the worker thread.
         */
        private volatile boolean running = true;

        public PushPollHandler(Looper looper) {
            super(looper);
        }

        public void stopPolling() {
            running = false;
        }

        @Override public void handleMessage(Message msg) {

            while (running) {
                // wait() needs the handler's own monitor, hence the synchronized block. The empty
                // catch swallows the InterruptedException from wait and anything thrown by the
                // fetch, and the loop carries on.
                synchronized (this) {
                    try {
                        // Rechecked after the wait so a stop during the previous wait skips one
                        // more fetch.
                        if (running) {
                            fetchPushObjects();
                        }
                        // The timeouts are 30,000 ms in fast mode and 900,000 ms otherwise.
                        if (fastPolling) {
                            wait(30 * 1000);
                        } else {
                            wait(15 * 60 * 1000);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

    private int getStoredPushId(int pushType) {
        String value = PreferenceHelper.getInstance().getString(getApplicationContext(), pushTypeKey(pushType));
        // A missing key reads as 0, so on a fresh install any positive id counts as new.
        return StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    private void fetchPushObjects() {
        // Only starts the request; the parsed PushObjectBeans goes to LoopServiceCallback, not
        // back to this method.
        ApiRequests.buildPushRequest(getApplicationContext()).createTask(new LoopServiceCallback(this,PushObjectBeans.class));
    }

    private String pushTypeKey(int pushType) {
        // For example, type 1 maps to the key "push_object_type_1".
        return "push_object_type_" + pushType;
    }

    private void savePushId(int pushType, int pushId) {
        // Stored as decimal text, e.g. 42 becomes "42", which getStoredPushId parses back.
        PreferenceHelper.getInstance().putString(getApplicationContext(), pushTypeKey(pushType),pushId+"");
    }

    private void showNotification(PushObjectBeans.PushObjectBean pushObject) {
        Notification notification = new Notification(R.drawable.ic_launcher, pushObject.alert, System.currentTimeMillis());
        String title = getResources().getText(com.cyveren.abiteofchina2yq.R.string.app_name).toString();
        Intent intent = null;
        // Only types 0, 1 and 5 build an intent; any other type leaves it null and no notification
        // is posted. Type 5 also swaps the icon and the title.
        if (pushObject.type == 0) {
            intent = new Intent(this, MainActivity.class);
        } else if (pushObject.type == 1) {
            intent = new Intent(this, RecipeActivity.class);
            intent.putExtra("recipe_id", pushObject.item_id + "");
        } else if (pushObject.type == 5) {
            intent = new Intent(this, PushAppDownloadActivity.class);
            intent.putExtra("push_app_bean", pushObject.object);
            notification.icon = com.cyveren.abiteofchina2yq.R.drawable.push_icon;
            title = "通知消息";
        }

        if (intent != null) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Using the object's id as request code keeps PendingIntents for different objects
                // apart, and FLAG_UPDATE_CURRENT refreshes the extras when the same id comes
                // again.
                PendingIntent sender = PendingIntent.getActivity(this, pushObject.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(this, title, pushObject.alert, sender);
                // Auto-cancel removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(random.nextInt(), notification);
            } catch (Exception e) {
                AppLogger.logThrowable(e);
            }
        }
    }

    void handlePushObjects(final PushObjectBeans pushObjects) {
        // The ids stored before this poll, by type.
        HashMap<Integer, Integer> storedPushIds = new HashMap<Integer, Integer>();
        for (int i = 0; i < pushObjects.pushObjects.size(); i++) {
            // The list is untyped, so each element needs a cast.
            PushObjectBeans.PushObjectBean pushObject = (PushObjectBeans.PushObjectBean) pushObjects.pushObjects.get(i);
            if (!storedPushIds.containsKey(pushObject.type)) {
                storedPushIds.put(pushObject.type, getStoredPushId(pushObject.type));
            }
            int storedPushId = storedPushIds.get(pushObject.type);
            // Notifies when the id is newer than the one stored for the type before this poll, or
            // always in fast mode. The newest id per type is kept, so an object is shown once,
            // whatever the order of the objects in the poll.
            if (fastPolling || storedPushId < pushObject.id) {
                // The stored id is read afresh here rather than from the map, so within a poll it
                // only rises: stored 10, ids 12 then 11 both notify, 12 is saved and 11 does not
                // overwrite it.
                if (pushObject.id > getStoredPushId(pushObject.type)) {
                    savePushId(pushObject.type, pushObject.id);
                }
                showNotification(pushObject);
            }
        }
    }

}
