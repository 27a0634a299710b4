/*
 * Parses the tags array under result into UserTag entries, each pairing a count with a
 * RecipeList.Tag built by JsonBinder.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTagList extends Bean {
	private static final long serialVersionUID = 3963213556934726346L;
	public ArrayList<UserTag> tags = new ArrayList<UserTagList.UserTag>();

	@Override
	protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
		// result and tags are required; a missing key throws JSONException, and entries are
		// appended in array order.
		JSONObject resultJson = json.getJSONObject("result");
		JSONArray jsonArray = resultJson.getJSONArray("tags");

		for (int i = 0; i < jsonArray.length(); i++) {
			UserTag item = new UserTag();
			item.onParseJson(jsonArray.getJSONObject(i));
			tags.add(item);
		}
	}

	public static class UserTag extends Bean {
		private static final long serialVersionUID = -4652925711435135988L;
		public int count;
		public RecipeList.Tag tag;

		/**
		 * Each entry needs both count and tag; a bad entry throws and stops the list, leaving the
		 * earlier tags already added.
		 */
		@Override
		protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
			count = json.getInt("count");
			tag = (RecipeList.Tag) JsonBinder.toObject(json.getJSONObject("tag"), RecipeList.Tag.class);
		}
	}
}
