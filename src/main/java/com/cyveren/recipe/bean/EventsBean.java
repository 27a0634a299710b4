/*
 * Parses result.events into ActivitiesBean.ActivityBean objects in array order, so events use the
 * activity model and its end_date expiry rule. getShowEvent then scans the parsed list to choose
 * one event to show.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsBean extends Bean {

    private static final long serialVersionUID = -1375691394455905521L;

    public ArrayList events = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, JSONException {
        JSONObject j = jsonObject.getJSONObject("result");

        JSONArray jsonArray = j.getJSONArray("events");

        for (int i = 0; i < jsonArray.length(); i++) {
            ActivitiesBean.ActivityBean event = (ActivitiesBean.ActivityBean) JsonBinder.toObject(
                    jsonArray.getJSONObject(i), ActivitiesBean.ActivityBean.class);
            events.add(event);
        }
    }

    /**
     * Returns the first non-null event whose isExpire is false. An event without end_date counts
     * as live, and one with an unparseable end_date counts as expired. Null is returned when the
     * list is empty or every event is expired.
     */
    public ActivitiesBean.ActivityBean getShowEvent() {
        for (int i = 0; i < events.size(); i++) {
            ActivitiesBean.ActivityBean event = (ActivitiesBean.ActivityBean) events.get(i);
            if (event != null && !event.isExpire()) {
                return event;
            }
        }
        return null;
    }

}
