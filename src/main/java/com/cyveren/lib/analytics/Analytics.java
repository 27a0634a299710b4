/*
 * Records usage events as AnalyticsBean entries on external storage and collects them for upload.
 * Type 1 goes to one AnalyticsStore under basePath, and each other type goes to its own
 * TypedAnalyticsStore. Only types in typeIds are collected by toJsonArray or removed by clearAll
 * and clearUploaded. onActivityResume must run before any type-1 save, read or clear, since it
 * alone sets basePath. It also turns sampled request timings into entries and calls
 * AnalyticsSender's send at most once per 15 minutes.
 */
package com.cyveren.lib.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.cyveren.lib.loader.RequestMonitor;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.WebApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Analytics {
    public static final int SEARCH_LIST_SOURCE_FROM_BUTTON = 200;
    public static final int SEARCH_LIST_SOURCE_FROM_ENTER = 200;
    public static final int SEARCH_LIST_SOURCE_FROM_HISTORY = 201;
    /**
     * Shared by all activities, so a pause measures from the most recent onActivityResume.
     */
    private static long pageStartTime;
    /**
     * One value for all fragments: a second onFragmentResume before the first fragment pauses
     * moves the start time for both.
     */
    private static long fragmentStartTime ;
    private static String basePath ;
    /**
     * Type 1 is absent because it lives in the basePath store; a type that is saved but not listed
     * here is never collected or cleared.
     */
    private static final int[] typeIds = {4,5,6,8,7,9,10,24,12,13,14,15,16,17,18,19,20,21,22,23,25,26,27,28,29,30,31,32};

    private static String formatNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Type-1 entries come first, then each typed store in typeIds order. Null beans, and beans
     * whose toJSON failed, are left out of the array.
     */
    public static JSONArray toJsonArray(Context context){
        ArrayList<AnalyticsBean> entries = new ArrayList<AnalyticsBean>();
        entries.addAll(readStored(context));
        for(int i = 0 ; i < typeIds.length ; i++){
            entries.addAll(new TypedAnalyticsStore(context,typeIds[i]).readAll(context));
        }
        JSONArray json ;
        json = new JSONArray();
        for(AnalyticsBean bean : entries){
            if(bean != null){
                JSONObject entry = bean.toJSON();
                if(entry != null)
                    json.put(entry);
            }
        }
        return json ;
    }

    public static void onActivityResume(Activity activity) {
        pageStartTime = System.currentTimeMillis();
        if (StringUtils.isEmpty(basePath)) {
            basePath = Environment.getExternalStorageDirectory() +
                    "/cookbook/" + activity.getPackageName() + "/ANALYTICS/";
        }

        String time = PreferenceHelper.getInstance().getString(activity, "analytics_send_time_stamp");

        long now = System.currentTimeMillis();

        // A missing or unparsable stamp leaves lastTime at 0, which forces an upload.
        long lastTime = 0;
        try {
            if (!StringUtils.isEmpty(time)) {
                lastTime = Long.parseLong(time);
            }
        } catch (Exception e) {
        }
        AppLogger.error("now - lastTime : " + (now - lastTime));

        flushRequests(activity.getApplicationContext());

        // send stored records at most every 15 minutes
        if (lastTime == 0 || (now - lastTime) >= 15 * 60 * 1000) {
            // The stamp is written before the send and nothing here resets it, so the next attempt
            // waits the full interval. Example: with the last send at 1,000,000 ms and a resume at
            // 1,600,000, the gap of 600,000 is below 900,000, so nothing is sent.
            PreferenceHelper.getInstance().putString(activity, "analytics_send_time_stamp",
                    String.valueOf(now));
            uploadStored(activity.getApplicationContext());
        }

    }

    /**
     * Any exception while building or storing the entry is logged and swallowed, so callers never
     * see a failure.
     */
    public static void save(Context context, int type, int itemId, int data1, int data2, int data3,
            String data4) {
        try {
            AnalyticsBean entry = new AnalyticsBean();
            entry.type = type;
            entry.item_id  = itemId;
            entry.time = formatNow();
            entry.data1 = data1;
            entry.data2 = data2;
            entry.data3 = data3;
            entry.data4 = data4;
            entry.ver = WebApi.versionName;
            save(context, entry);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    public static void onFragmentResume(Context context,Fragment fragment)
    {
        fragmentStartTime = System.currentTimeMillis();
    }

    /**
     * The type-1 store keeps the latest data1 for a key, while TypedAnalyticsStore sums data1 as
     * well.
     */
    private static void save(Context context, AnalyticsBean entry) {
        if(entry.type == 1){
            saveRecord(context, entry);
        }else {
            new TypedAnalyticsStore(context,entry.type).save(entry);
        }
    }

    public static void onActivityPause(Activity activity) {

        long now = System.currentTimeMillis();
        long diff = now - pageStartTime;
        int secs = (int) (diff / 1000);

        // The class name's hashCode is the item id. If it is positive, TypedAnalyticsStore merges
        // pauses that have the same id and second count; if it is zero or negative, each pause
        // gets its own timestamped file.
        int itemId = activity.getClass().getSimpleName().hashCode();
        save(activity, 24, itemId, secs,0,0,activity.getClass().getSimpleName());
    }

    public static void clearAll(Context context) {
        String path = basePath +"/"+1+"/" ;
        AnalyticsStore store = new AnalyticsStore(context, path);
        store.clearAll();

        for(int i = 0; i < typeIds.length ; i++)
            new TypedAnalyticsStore(context,typeIds[i]).clearAll();
    }

    /** Removes one stored entry for each that went out in uploaded; entries saved since stay. */
    static void clearUploaded(Context context, JSONArray uploaded) {
        // optString gives each JSONObject's toString, the same text that toJSONString yields for a
        // stored bean, and that text is what the stores match. Since each store takes its matches
        // out of sent, one uploaded element deletes at most one file.
        ArrayList<String> sent = new ArrayList<String>();
        for (int i = 0; i < uploaded.length(); i++)
            sent.add(uploaded.optString(i));
        new AnalyticsStore(context, basePath + "/" + 1 + "/").remove(sent);
        for (int i = 0; i < typeIds.length; i++)
            new TypedAnalyticsStore(context, typeIds[i]).remove(sent);
    }

    public static void onFragmentPause(Context context,Fragment fragment)
    {
        long now = System.currentTimeMillis();
        long diff = now - fragmentStartTime;
        int secs = (int) (diff / 1000);

        int itemId = fragment.getClass().getSimpleName().hashCode();
        save(context, 24, itemId, secs,0,0,fragment.getClass().getSimpleName());
    }

    private static void saveRecord(Context context, AnalyticsBean entry) {
        
        String path = basePath +"/"+1+"/" ;
        AnalyticsStore store = new AnalyticsStore(context, path);
        store.save(entry);
    }

    private static void uploadStored(Context context) {
        AnalyticsSender.getInstance().send(context);
    }

    private static void flushRequests(Context context) {
        // Works on a copy so that disk writes happen without holding the shared list's lock.
        ArrayList<RequestMonitor> requests = new ArrayList<RequestMonitor>();
        synchronized (RequestMonitor.sampledMonitors) {
            requests.addAll(RequestMonitor.sampledMonitors);
        }
        for (RequestMonitor request : requests) {
            try {
                AnalyticsBean bean = new AnalyticsBean();
                bean.ver = WebApi.versionName;
                JSONObject data4 = new JSONObject();
                // Example: start 1000, response 1120, header 1150 and finish 1400 give c_t 120,
                // r_t 30 and f_t 250.
                data4.put("c_t", request.responseTime - request.startTime);
                data4.put("r_t", request.headerTime - request.responseTime);
                data4.put("f_t", request.finishTime - request.headerTime);
                data4.put("err", request.errorMessage);
                data4.put("ok", request.success);
                data4.put("n_t", request.netType);
                data4.put("url", request.url);
                if(request.url.contains("api.cookbook.example") || request.url.contains("api.devcookbook.example"))
                    bean.type = 31;
                else
                    bean.type = 32;
                // item_id 0 makes TypedAnalyticsStore give each request its own file instead of
                // merging it.
                bean.item_id = 0;
                bean.time = formatNow();
                bean.data1 = 0;
                bean.data2 = 0;
                bean.data3 = 0;
                bean.data4 = data4.toString();
                AppLogger.error( bean.data4);
                save(context, bean);
                // The monitor is removed after the save, and in the catch as well, so each one is
                // handled once and a failing one is not retried.
                synchronized (RequestMonitor.sampledMonitors) {
                    RequestMonitor.sampledMonitors.remove(request);
                }
            } catch (Exception e) {
                AppLogger.logThrowable(e);
                synchronized (RequestMonitor.sampledMonitors) {
                    RequestMonitor.sampledMonitors.remove(request);
                }
            }
        }
        requests.clear();
    }

    private static ArrayList<AnalyticsBean> readStored(Context context) {
        String path = basePath +"/"+1+"/" ;
        AnalyticsStore store = new AnalyticsStore(context, path);
        return store.readAll(context);
    }

   

}
