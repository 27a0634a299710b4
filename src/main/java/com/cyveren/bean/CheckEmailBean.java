/*
 * Parses a response whose "result" object must contain an "email" string; a missing key throws
 * JSONException out of onParseJson.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证email
 */

public class CheckEmailBean extends Bean {
    private static final long serialVersionUID = 8116504164989696072L;
    public String email; // 返回的email

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONObject info = jo.getJSONObject("result");
        email = info.getString("email");
    }
}
