/*
 * Reads the optional "sign.validate" flag and the optional integer "o" from the "result" object;
 * when a key is absent, the field keeps its earlier value.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAppBasicBean extends Bean {

    private static final long serialVersionUID = 4447014503282963711L;

    public class Sign {
        /**
         * Defaults to true, so a response without a usable "sign" object counts as valid.
         */
        public boolean validate = true;
    }

    public Sign sign = new Sign();

    public int o;

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONObject info = jo.getJSONObject("result");

        // a missing or malformed "sign" object leaves the current value
        try {
            JSONObject object = info.getJSONObject("sign");
            this.sign.validate = object.getBoolean("validate");
        } catch (Exception exception) {
        }

        if (info.has("o")) {
            this.o = info.getInt("o");
        }
    }
}
