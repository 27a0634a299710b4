/*
 * Stores the required "sign" string from the response's "result" object; a missing key makes
 * onParseJson throw JSONException.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户绑定email
 */

public class UserBindEmailBean extends Bean {
    private static final long serialVersionUID = 3963213556934726346L;
    public String sign; // 返回的sign

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONObject info = jo.getJSONObject("result");
        sign = info.getString("sign");
    }
}
