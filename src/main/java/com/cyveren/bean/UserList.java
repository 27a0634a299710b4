/*
 * Collects UserBean entries from the "users" array of "result"; FanUsers and FollowUsers extend it
 * and replace the parsing while keeping the users list.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserList extends Bean {
    private static final long serialVersionUID = -620208520201721847L;
    public ArrayList<UserBean> users = new ArrayList<UserBean>();

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
        JSONArray us = jo.getJSONObject("result").getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            JSONObject user_relationship = us.getJSONObject(i);
            UserBean user = new UserBean();
            // An element may either wrap the user under "user" or be the user object itself; both
            // shapes bind into the same fresh UserBean.
            if (user_relationship.has("user")) {
                JsonBinder.fillObject(user_relationship.getJSONObject("user"), user);
            } else {
                JsonBinder.fillObject(user_relationship, user);
            }

            // These keys are optional; when present they override what binding put into
            // relationship and isNew.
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
