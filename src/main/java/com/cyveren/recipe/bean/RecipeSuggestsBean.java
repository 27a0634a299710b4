/*
 * Reads result.suggests as strings and appends each to the suggests field; the local array shadows
 * that field, so the add goes through this, and a missing key throws JSONException.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeSuggestsBean extends Bean {
	private static final long serialVersionUID = 2276683682634660834L;
	
	public ArrayList suggests = new ArrayList();
	@Override
	protected void onParseJson(JSONObject jo) throws JSONException {
		JSONObject obj = jo.getJSONObject("result");
		JSONArray suggests = obj.getJSONArray("suggests");
		for (int i = 0; i < suggests.length(); i++) {
			String s = suggests.getString(i);
			this.suggests.add(s);
		}
	}
}
