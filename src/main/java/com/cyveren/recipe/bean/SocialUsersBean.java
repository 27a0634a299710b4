/*
 * Splits a social-user response into users, filled into the shared UserBean, and nonusers, filled
 * into SocialUserBean. Both arrays under result are required. Entries in either array may nest
 * their fields under user or carry them directly.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialUsersBean extends Bean {
	private static final long serialVersionUID = 6228838981601795463L;
	public ArrayList<com.cyveren.bean.UserBean> users = new ArrayList<com.cyveren.bean.UserBean>();
	public ArrayList<SocialUserBean> nonusers = new ArrayList<SocialUserBean>();

	@Override
	protected void onParseJson(JSONObject json) throws JSONException {

		JSONObject result = json.getJSONObject("result");
		JSONArray userArray = result.getJSONArray("users");
		for (int i = 0; i < userArray.length(); i++) {
			com.cyveren.bean.UserBean bean = new com.cyveren.bean.UserBean();
			JSONObject userObject = userArray.getJSONObject(i);
			// Fields come from the nested user object when it is present, and otherwise from the
			// entry itself.
			if (userObject.has("user")) {
				JsonBinder.fillObject(userObject.getJSONObject("user"), bean);
			} else {
				JsonBinder.fillObject(userObject, bean);
			}
			// relationship, auid and anick are read from the outer entry after the fill, so when
			// present they replace whatever the fill left in those fields.
			if (userObject.has("relationship")) {
				bean.relationship = userObject.getInt("relationship");
			}
			if(userObject.has("auid")){
				bean.auid = userObject.getInt("auid");
			}
			if(userObject.has("anick")){
				bean.anick = userObject.getString("anick");
			}
			users.add(bean);
		}

		// nonusers is also required; its entries get the same user unwrapping but no extra outer
		// fields.
		JSONArray nonusersArray = result.getJSONArray("nonusers");
		for (int i = 0; i < nonusersArray.length(); i++) {
			SocialUserBean bean = new SocialUserBean();
			if (nonusersArray.getJSONObject(i).has("user")) {
				JsonBinder.fillObject(nonusersArray.getJSONObject(i).getJSONObject("user"), bean);
			} else {
				JsonBinder.fillObject(nonusersArray.getJSONObject(i), bean);
			}
			nonusers.add(bean);
		}
	}

	public static class SocialUserBean extends Bean {
		private static final long serialVersionUID = -446483196745879030L;
		public String nick;
		public String user_photo;
		public int auid;
	}

}
