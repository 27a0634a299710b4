/*
 * Parses the "apps" array of "result" into BindApp entries bound by JsonBinder and keeps them in
 * apps in an order driven by priority.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAppBeanList extends Bean {

    private static final long serialVersionUID = -4781028197316161015L;

    public ArrayList<BindApp> apps = new ArrayList<BindAppBeanList.BindApp>();

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
        JSONObject result = jo.getJSONObject("result");
        JSONArray apps_name = result.getJSONArray("apps");

        for (int i = 0; i < apps_name.length(); i++) {
            JSONObject obj = apps_name.getJSONObject(i);
            BindApp app = (BindApp) JsonBinder.toObject(obj, BindApp.class);
            // Each new app is compared only with the current first element: a higher priority goes
            // to the end, an equal or lower one to the front. Priorities 5, 3, 7 end as 3, 5, 7,
            // while 5, 7, 6 stay as 5, 7, 6, so the list is not fully sorted.
            if (apps.size() == 0) {
                apps.add(app);
            } else {
                if (apps.get(0).priority < app.priority) {
                    apps.add(app);
                } else {
                    apps.add(0, app);
                }
            }
        }
    }

    public static class BindApp extends Bean {

        private static final long serialVersionUID = -2777310255230046205L;

        public String name;
        public String url;
        public String package_name;
        public int priority;
        public String install_content;
        public String download_content;
    }
}
