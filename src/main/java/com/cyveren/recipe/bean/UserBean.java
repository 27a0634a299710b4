package com.cyveren.recipe.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kept as a subtype only. Parsing is the same as com.cyveren.bean.UserBean.
 */
@Deprecated
public class UserBean extends com.cyveren.bean.UserBean {
	private static final long serialVersionUID = 7147500101734234987L;

	@Override
	protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
		// Adds nothing to the parent's parsing.
		super.onParseJson(json);
	}

}
