/*
 * Holds the recipe_id and image_url returned for an uploaded recipe; parsing is left entirely to
 * Bean's own onParseJson.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRecipeBean extends Bean {
	private static final long serialVersionUID = -4129095172198838013L;
	public int recipe_id;
	public String image_url;
	@Override
	protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
		super.onParseJson(json);
	}
}
