/*
 * Parses sharing texts from a response. result holds sharing_texts, each with an action_id and a
 * list of action_texts whose entries become ActionText beans through JsonBinder.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingTexts extends Bean {
	private static final long serialVersionUID = 896570496099945018L;
	public ArrayList<SharingText> sharing_texts = new ArrayList<SharingText>();

	/**
	 * result and sharing_texts are both required; a missing key throws JSONException before any
	 * entry is added.
	 */
	@Override
	protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
	    JSONObject jResult = json.getJSONObject("result");
		JSONArray array = jResult.getJSONArray("sharing_texts");
		for(int i=0;i<array.length();i++){
			SharingText sharingText = new SharingText();
			sharingText.onParseJson(array.getJSONObject(i));
			sharing_texts.add(sharingText);
		}
	}
	
	public static class SharingText extends Bean{
		private static final long serialVersionUID = 6106321201350414847L;
		public int action_id;
		public ArrayList<ActionText> action_texts = new ArrayList<ActionText>();
		
		@Override
		protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
			// Both action_id and action_texts are required, and action_id must be readable as an
			// int.
			action_id = json.getInt("action_id");
			JSONArray array = json.getJSONArray("action_texts");
			for(int i=0;i<array.length();i++){
				ActionText actionText = (ActionText) JsonBinder.toObject(array.getJSONObject(i), ActionText.class);
				action_texts.add(actionText);
			}
		}
	}
	
	/**
	 * Holds a channel, text, title and comment for one action; it has no parsing override of its
	 * own.
	 */
	public static class ActionText extends Bean{
		private static final long serialVersionUID = -7179724691034795568L;
		public int channel;
		public String text;
		public String title;
		public String comment;
	}
}
