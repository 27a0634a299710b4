/*
 * Holds a broadcast message bound by JsonBinder; isConfirmed is never set by parsing and starts
 * false.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastBean extends Bean {
    private static final long serialVersionUID = -6725933155858124495L;
    public String id;
    public String confirm;
    public String cancel;
    public String text;
    public int type;
    public int obliged;
    public String content;
    public String remark;

    public boolean isConfirmed;

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        // Accepts either a full response wrapped in "result" or an object that directly holds
        // "broadcast"; in both cases the "broadcast" key is required.
        JSONObject obj = jo;
        if (obj.has("result")) {
            obj = obj.getJSONObject("result");
        }
        JSONObject broadcast = obj.getJSONObject("broadcast");
        JsonBinder.fillObject(broadcast, this);
    }

    @Override
    public String toString() {
        return "text : " + text + " \n type : " + type + " \nobliged: " + obliged + "\n content : " + content + " \nremark : " + remark;
    }

}
