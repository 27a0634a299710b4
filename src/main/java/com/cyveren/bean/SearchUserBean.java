/*
 * Builds searchBeans from the "users" array of "result": each element's "user" object is bound
 * into a UserBean, and the element's "relationship" integer is copied in.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserBean extends Bean {
    private static final long serialVersionUID = 2276683682634660834L;
    public ArrayList<UserBean> searchBeans = new ArrayList<UserBean>();

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONArray userArray = jo.getJSONObject("result").getJSONArray("users");
        for (int i = 0; i < userArray.length(); i++) {
            UserBean user = new UserBean();
            JsonBinder.fillObject(userArray.getJSONObject(i).getJSONObject("user"), user);
            // Unlike UserList, relationship is required here, and a missing key ends the whole
            // parse.
            user.relationship = userArray.getJSONObject(i).getInt("relationship");
            searchBeans.add(user);
        }
    }
}
