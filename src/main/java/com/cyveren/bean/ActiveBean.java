/*
 * Reads a response whose "result" object must carry an "sn" string and may carry a "broadcast"
 * object, which is bound into a new BroadcastBean.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveBean extends Bean {
    private static final long serialVersionUID = 3963213556934726346L;
    public BroadcastBean broadcast;
    public String sn;

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONObject info = jo.getJSONObject("result");
        sn = info.getString("sn");

        // Without a "broadcast" key the field stays null, so readers must null-check it.
        if (info.has("broadcast")) {
            JSONObject broadcastjo = info.getJSONObject("broadcast");
            broadcast = new BroadcastBean();
            JsonBinder.fillObject(broadcastjo, broadcast);
        }
    }
}
