/*
 * Reads the "users" array from "result". Each element's nested "user" object is bound into a new
 * ContactBean, and the element's integer "relationship" is copied alongside before the contact is
 * appended.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsMembersBean extends Bean {
    private static final long serialVersionUID = -424322791449064753L;
    public ArrayList<ContactBean> users = new ArrayList<ContactBean>();

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONArray us = jo.getJSONObject("result").getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            ContactBean user = new ContactBean();
            JsonBinder.fillObject(us.getJSONObject(i).getJSONObject("user"), user);
            // getInt throws when "relationship" is missing, unlike UserList, which checks for the
            // key first.
            user.relationship = us.getJSONObject(i).getInt("relationship");
            users.add(user);
        }
    }

}
