/*
 * Extracts the uploaded step image's URL into image; parse only defers to Bean.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadStepImage extends Bean {
	private static final long serialVersionUID = -5369585748114583361L;

	@Override
	public void parse(String string) {
		super.parse(string);
	}
	
	@Override
	protected void onParseJson(JSONObject json) throws JSONException {
		// result and image_url are required; if either is missing, JSONException is thrown.
		json = json.getJSONObject("result");
		image = json.getString("image_url");
	}
	public String image;
}
