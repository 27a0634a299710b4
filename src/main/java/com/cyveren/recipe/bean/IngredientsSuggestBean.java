/*
 * Reads the string array under result.shicai and appends each entry, in order, to suggests; a
 * missing result object or shicai array makes the parse throw JSONException, and repeated parses
 * keep appending.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IngredientsSuggestBean extends Bean {
	private static final long serialVersionUID = 1525275085466321645L;
	public ArrayList suggests = new ArrayList();
	
	@Override
	protected void onParseJson(JSONObject jo) throws JSONException {
		JSONObject obj = jo.getJSONObject("result");
		JSONArray shicai = obj.getJSONArray("shicai");
		for (int i = 0; i < shicai.length(); i++) {
			String s = shicai.getString(i);
			suggests.add(s);
		}
	}
}
