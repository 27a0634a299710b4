/*
 * Turns the "result" object of an ads response into one splash ad and five carousel lists,
 * dropping any ad whose expiry time has already passed when parsing runs. Each entry is bound into
 * an AdBean by JsonBinder. AdBean adds time checks against its effect and expiry strings and a
 * per-day display counter. A problem with the splash entry is logged and skipped, but a bad
 * carousel entry throws out of onParseJson.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsBean extends Bean {

    private static final long serialVersionUID = 8980069753124603423L;

    /**
     * The carousel lists start empty and are only appended to, so a key missing from the response
     * leaves its list empty rather than null.
     */
    public ArrayList<AdBean> carousel_home = new ArrayList<AdBean>();
    public ArrayList<AdBean> carousel_list = new ArrayList<AdBean>();
    public ArrayList<AdBean> carousel_detail = new ArrayList<AdBean>();
    public ArrayList<AdBean> carousel_cate = new ArrayList<AdBean>();
    public ArrayList<AdBean> carousel_dishes = new ArrayList<AdBean>();
    /**
     * Stays null when the response has no "splash" key, when its ad has expired, or when reading
     * it fails.
     */
    public AdBean splash;

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
        JSONObject result = jo.getJSONObject("result");

        // Kept in its own try so that a malformed or empty splash array is logged and parsing
        // still goes on to the carousels.
        try {
            if (result.has("splash")) {
                JSONArray array = result.getJSONArray("splash");
                // Only the first element is read; an empty array throws here and lands in the
                // catch below.
                splash = (AdBean) JsonBinder.toObject(array.getJSONObject(0), AdBean.class);
                if (splash.isExpire()) {
                    splash = null;
                }
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }

        if (result.has("carousel_home")) {
            JSONArray array = result.getJSONArray("carousel_home");
            for (int i = 0; i < array.length(); i++) {
                AdBean ad = (AdBean) JsonBinder.toObject(array.getJSONObject(i), AdBean.class);
                // Parsing applies only the expiry check, so ads whose effect date is still in the
                // future are kept.
                if (!ad.isExpire()) {
                    carousel_home.add(ad);
                }
            }
        }

        if (result.has("carousel_list")) {
            JSONArray array = result.getJSONArray("carousel_list");
            for (int i = 0; i < array.length(); i++) {
                AdBean ad = (AdBean) JsonBinder.toObject(array.getJSONObject(i), AdBean.class);
                if (!ad.isExpire()) {
                    carousel_list.add(ad);
                }
            }
        }

        if (result.has("carousel_detail")) {
            JSONArray array = result.getJSONArray("carousel_detail");
            for (int i = 0; i < array.length(); i++) {
                AdBean ad = (AdBean) JsonBinder.toObject(array.getJSONObject(i), AdBean.class);
                if (!ad.isExpire()) {
                    carousel_detail.add(ad);
                }
            }
        }

        if (result.has("carousel_cate")) {
            JSONArray array = result.getJSONArray("carousel_cate");
            for (int i = 0; i < array.length(); i++) {
                AdBean ad = (AdBean) JsonBinder.toObject(array.getJSONObject(i), AdBean.class);
                if (!ad.isExpire()) {
                    carousel_cate.add(ad);
                }
            }
        }

        if (result.has("carousel_dishes")) {
            JSONArray array = result.getJSONArray("carousel_dishes");
            for (int i = 0; i < array.length(); i++) {
                AdBean ad = (AdBean) JsonBinder.toObject(array.getJSONObject(i), AdBean.class);
                if (!ad.isExpire()) {
                    carousel_dishes.add(ad);
                }
            }
        }
    }

    public static class AdBean extends Bean {

        private static final long serialVersionUID = -4368173148637651790L;

        public int id;

        public String jump_url;
        public String image_url;
        public String thumb_url;
        public String title;
        public String des;
        public String effect_date;
        public String expire_date;
        public long duration;
        public int max_exp;
        /**
         * Times shown on the day held in showDate; showTimes adds to it and resets it when the day
         * changes.
         */
        public int d_exp = 0;
        public String showDate;

        @Override
        protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
            super.onParseJson(jo);
        }

        /**
         * Parses expire_date with the pattern "yyyy-MM-dd HH:mm:ss" in the default time zone and
         * reports expired once the current time is past it. An empty date means the ad never
         * expires, and an unparsable one counts as expired.
         */
        public boolean isExpire() {
            if (StringUtils.isEmpty(expire_date)) {
                return false;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date;
            try {
                date = dateFormat.parse(expire_date);
            } catch (ParseException e) {
                AppLogger.logThrowable(e);
                return true;
            }

            return System.currentTimeMillis() > date.getTime() ? true : false;
        }

        /**
         * Returns true once the current time is past effect_date, using the same pattern as
         * isExpire; unlike isExpire, an empty or unparsable date counts as already in effect.
         */
        public boolean isEffect() {
            if (StringUtils.isEmpty(effect_date)) {
                return true;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date;
            try {
                date = dateFormat.parse(effect_date);
            } catch (ParseException e) {
                AppLogger.logThrowable(e);
                return true;
            }

            return System.currentTimeMillis() > date.getTime() ? true : false;
        }

        /**
         * A max_exp of zero or less means no cap; otherwise the cap is reached once d_exp reaches
         * max_exp, e.g. max_exp 3 gives false at d_exp 2 and true at d_exp 3.
         */
        public boolean isExceed() {
            if (max_exp <= 0) {
                return false;
            }

            if (d_exp < max_exp) {
                return false;
            }

            return true;
        }

        /**
         * Counts displays per calendar day keyed by a "yyyy-MM-dd" string: on a new day the count
         * restarts at times, and on the same day it adds up. With showDate at an earlier day and
         * d_exp 5, showTimes(2) leaves d_exp at 2.
         */
        public void showTimes(int times) {

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String nowDate = df.format(cal.getTime());

            // With no showDate yet, times is added to whatever d_exp already holds rather than
            // replacing it.
            if (StringUtils.isEmpty(showDate)) {
                showDate = nowDate;
                d_exp += times;
            } else if (!showDate.equals(nowDate)) {
                showDate = nowDate;
                d_exp = times;
            } else {
                d_exp += times;
            }
        }
    }
}
