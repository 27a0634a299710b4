/*
 * Fills the inherited users list from the "fans" array of "result", binding each element's nested
 * "user" object into a UserBean.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanUsers extends UserList {
    private static final long serialVersionUID = 9211232625744848717L;

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
        JSONArray us = jo.getJSONObject("result").getJSONArray("fans");
        for (int i = 0; i < us.length(); i++) {
            JSONObject user_relationship = us.getJSONObject(i);
            UserBean user = (UserBean) JsonBinder.toObject(user_relationship.getJSONObject("user"), UserBean.class);
            // The "relationship" and "new" keys are optional; when either is absent, the UserBean
            // keeps whatever value binding left in that field.
            if (user_relationship.has("relationship")) {
                user.relationship = user_relationship.getInt("relationship");
            }

            if (user_relationship.has("new")) {
                user.isNew = user_relationship.getInt("new");
            }
            users.add(user);
        }
    }
}
