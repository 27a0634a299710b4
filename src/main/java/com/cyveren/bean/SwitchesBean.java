/*
 * Reads the "switches" array of "result" and lets each SwitchBean parse its own element, keeping
 * them in response order in switches.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchesBean extends Bean {

    private static final long serialVersionUID = -8343777532167029323L;
    public ArrayList<SwitchBean> switches = new ArrayList<SwitchBean>();

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONArray ja = jo.getJSONObject("result").getJSONArray("switches");
        for (int i = 0; i < ja.length(); ++i) {
            JSONObject jo_s = ja.getJSONObject(i);
            SwitchBean switchBean = new SwitchBean();
            // Calls onParseJson directly on the raw element, which works because SwitchBean reads
            // its keys without a "result" wrapper.
            switchBean.onParseJson(jo_s);
            switches.add(switchBean);
        }
    }

    public static class SwitchBean extends Bean {
        private static final long serialVersionUID = 6429843441111035495L;

        public int type;
        // read from the "switch" key
        public int switchset;

        @Override
        protected void onParseJson(JSONObject jo) throws JSONException {
            type = jo.getInt("type");
            switchset = jo.getInt("switch");
        }

    }
}
