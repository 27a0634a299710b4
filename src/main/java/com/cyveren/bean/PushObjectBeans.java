/*
 * Turns the "items" array of "result" into PushObjectBean entries, creating each one and filling
 * it from the array element with JsonBinder.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushObjectBeans extends Bean {
    private static final long serialVersionUID = -1944431868093924538L;

    public ArrayList<PushObjectBean> pushObjects = new ArrayList<PushObjectBeans.PushObjectBean>();

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONArray items = jo.getJSONObject("result").getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject obj = items.getJSONObject(i);
            // Filled straight from the element, without the "result" lookup that
            // PushObjectBean.onParseJson performs.
            PushObjectBean item = new PushObjectBean();
            JsonBinder.fillObject(obj, item);
            pushObjects.add(item);
        }
    }

    public static class PushObjectBean extends Bean {

        private static final long serialVersionUID = 2793627595312840500L;

        public int id;

        public String alert;

        public int type;

        public int item_id;

        /**
         * Handles a response holding a single push object under "result"; the key is required, and
         * its absence throws JSONException.
         */
        @Override
        protected void onParseJson(JSONObject jo) throws JSONException {
            JSONObject obj = jo.getJSONObject("result");
            JsonBinder.fillObject(obj, this);
        }
    }
}
