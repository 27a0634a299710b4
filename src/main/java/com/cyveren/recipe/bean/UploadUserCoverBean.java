/*
 * Reads user_cover from the required result object; a missing result or user_cover makes the
 * org.json getters throw JSONException.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserCoverBean extends Bean {
	private static final long serialVersionUID = -1348910189141482508L;
	public String user_cover;
	@Override
	protected void onParseJson(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		user_cover = result.getString("user_cover");
	}
}
