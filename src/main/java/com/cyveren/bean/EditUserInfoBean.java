/*
 * Extracts the required "user_photo" string from the response's "result" object; parsing throws
 * JSONException when it is absent.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息
 */

public class EditUserInfoBean extends Bean {
    private static final long serialVersionUID = -6709101216053751952L;
    public String user_photo; // 返回的用户图片

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONObject info = jo.getJSONObject("result");
        user_photo = info.getString("user_photo");
    }
}
