/*
 * Parses a push feed: each object in result.items becomes a PushObjectBean, appended in order to
 * pushObjects. A PushObjectBean is filled by JsonBinder, and only when its type is 5 is a nested
 * PushAppBean built for its object field.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushObjectBeans extends Bean {
	private static final long serialVersionUID = -1944431868093924538L;
	
	public ArrayList pushObjects= new ArrayList();
	
	@Override
	protected void onParseJson(JSONObject jo) throws JSONException {
		JSONObject result = jo.getJSONObject("result");
		JSONArray items = result.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			PushObjectBean pob = new PushObjectBean();
			pob.onParseJson(item);
			pushObjects.add(pob);
		}
	}
	
	public static class PushObjectBean extends Bean {
		private static final long serialVersionUID = 2793627595312840500L;
		public int id;
		public int type;
		public int item_id;
		public String alert;
		public String text;
		public Bean object;
		
		
		@Override
		protected void onParseJson(JSONObject jo) throws JSONException {
			JsonBinder.fillObject(jo, this);
			// For type 5 the PushAppBean is created even when the object key is absent, keeping
			// its default fields; for any other type object stays null.
			if(type == 5){
				object = new PushAppBean();
				if(jo.has("object")){
					JSONObject obj = jo.getJSONObject("object");
					JsonBinder.fillObject(obj, object);
				}
			}
		}
	}
	
	public static class PushAppBean extends Bean{
		private static final long serialVersionUID = 5536679600056741355L;
		public String name;
		public String content;
		public String open_url;
		public String icon;
		public String image;
		public String url;
		public int id;
		public int type;
		
		
	}

}
