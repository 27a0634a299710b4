/*
 * Reads the new account id from the string at "result.userid"; if either key is missing,
 * onParseJson throws JSONException.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistBean extends Bean {
    private static final long serialVersionUID = 4447014503282963711L;
    public String             userid;

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        userid = jsonObject.getJSONObject("result").getString("userid");
    }
}
