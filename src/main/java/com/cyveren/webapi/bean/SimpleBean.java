/*
 * A Bean whose JSON "result" is a plain string, stored as it is rather than bound as an object.
 */
package com.cyveren.webapi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleBean extends Bean
{
    private static final long serialVersionUID = 1025676576844521124L;

    public String result;

    @Override
    protected void onParseJson(JSONObject json) throws JSONException
    {
        result = json.getString("result");
    }
}
