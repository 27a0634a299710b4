/*
 * Turns a result.activities array into ActivityBean objects through JsonBinder.toObject, keeping
 * array order. ActivityBean is also used for events. Its onParseJson accepts either a bare
 * activity object or a wrapper holding result.activity. Its isExpire check decides from end_date
 * whether the activity is over.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesBean extends Bean {

    private static final long serialVersionUID = -8409721623564144251L;

    public ArrayList activities = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, JSONException {
        JSONObject j = jsonObject.getJSONObject("result");

        JSONArray jsonArray = j.getJSONArray("activities");

        for (int i = 0; i < jsonArray.length(); i++) {
            ActivityBean activityBean = (ActivityBean) JsonBinder.toObject(jsonArray.getJSONObject(i),
                    ActivityBean.class);
            activities.add(activityBean);
        }
    }

    public static class ActivityBean extends Bean {

        private static final long serialVersionUID = 8859442687419654616L;

        public int type_id;

        public String type;

        public String duration;

        public String image;

        public String icon;

        public String name;

        public String des;

        public String url;

        public int checked;

        public int id;

        public String end_date;

        /**
         * Parses end_date with the pattern yyyy-MM-dd HH:mm:ss in the default locale and time
         * zone. An empty or null end_date never expires and gives false. An unparseable one is
         * logged and counts as expired, giving true. Otherwise the result is whether now is past
         * that instant, so an end_date one hour in the past gives true and one a day ahead gives
         * false.
         */
        public boolean isExpire() {
            if (!StringUtils.isEmpty(end_date)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date;
                try {
                    date = dateFormat.parse(end_date);
                } catch (ParseException e) {
                    AppLogger.logThrowable(e);
                    return true;
                }
                return System.currentTimeMillis() > date.getTime();
            }
            return false;
        }

        @Override
        protected void onParseJson(JSONObject jsonObject) throws JSONException {
            JSONObject object = jsonObject;
            // With a result key, the fields are read from result.activity, which must then exist.
            // Otherwise the given object is bound directly, so both a single-activity response and
            // an array element can be parsed.
            if (jsonObject.has("result")) {
                object = jsonObject.getJSONObject("result").getJSONObject("activity");
            }
            JsonBinder.fillObject(object, this);
        }
    }

}
