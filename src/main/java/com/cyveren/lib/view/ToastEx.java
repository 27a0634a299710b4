/*
 * Toast that is shown and hidden by reflection through its internal object, so it can stay on
 * screen for a chosen number of milliseconds. The constructor builds the toast and its handler.
 * show displays the toast and schedules message 1, which the handler turns into a call to cancel
 * once the duration has passed.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastEx {
    private Toast toast;

    private Handler handler;

    /**
     * Display time in milliseconds, set in makeText.
     */
    private int duration;

    /**
     * Internal toast object, looked up on the first show or cancel and reused after that.
     */
    private Object refObj;

    public ToastEx(final Context context, final String msg, final int duration) {
        makeText(context, msg, duration);
    }

    // Looks up the toast's internal "mTN" object, which shows and hides the toast window
    private void initRefObj() throws IllegalAccessException, NoSuchFieldException {
        if (refObj != null) return;
        Field tmFiled = toast.getClass().getDeclaredField("mTN");
        tmFiled.setAccessible(true);
        refObj = tmFiled.get(toast);
    }

    private void makeText(final Context context, final String msg, final int duration) {
        toast = Toast.makeText(context, msg, duration);
        handler = new ToastExHandler(this);

        // The standard length constants become 1500 and 3000 ms; any other value is taken as
        // milliseconds, so 5000 keeps the toast up for 5 s.
        if (duration == Toast.LENGTH_SHORT) {
            this.duration = 1500;
        } else if (duration == Toast.LENGTH_LONG) {
            this.duration = 3000;
        } else {
            this.duration = duration;
        }
    }

    /**
     * Any reflection failure is caught, so cancel silently does nothing and show falls back to the
     * plain toast.
     */
    public void cancel() {
        try {
            initRefObj();
            Method msgHide = refObj.getClass().getDeclaredMethod("hide");
            msgHide.invoke(refObj);
        } catch (Exception e) {
        }
    }

    public void show() {
        try {
            initRefObj();
            Method msgShow = refObj.getClass().getDeclaredMethod("show");
            msgShow.invoke(refObj);

            // Hiding is scheduled only after the reflective show succeeds; the handler then calls
            // cancel after duration ms.
            handler.sendEmptyMessageDelayed(1, duration);
        } catch (Exception e) {
            toast.show();
        }
    }
}
