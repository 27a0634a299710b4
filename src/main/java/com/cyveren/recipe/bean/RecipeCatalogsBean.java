/*
 * Parses result.catalogs into RecipeCatalogBean entries, each holding its tags as a tree of
 * RecipeCatalogTagsBean nodes. Catalog fields are bound by JsonBinder, while tag nodes read t and
 * f by hand and recurse into their own tags array, so the tree is as deep as the JSON nests it. A
 * tag without t throws JSONException out of the whole parse.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeCatalogsBean extends Bean {
	private static final long serialVersionUID = 6091815716465941994L;

	public ArrayList catalogs = new ArrayList();

	@Override
	protected void onParseJson(JSONObject jo) throws JSONException {
		JSONObject result = jo.getJSONObject("result");
		JSONArray items = result.getJSONArray("catalogs");
		for (int i = 0; i < items.length(); i++) {
			RecipeCatalogBean bean = new RecipeCatalogBean();
			bean.onParseJson(items.getJSONObject(i));
			catalogs.add(bean);
		}
	}

	public static class RecipeCatalogBean extends Bean {

		private static final long serialVersionUID = -4396655846269712710L;
		public int id;
		public String name;
		public String color;
		public String icon;
		public String icon_f;
		public int type;
		/**
		 * Holds RecipeCatalogTagsBean roots, filled only when the catalog JSON has a tags key.
		 */
		public ArrayList tags = new ArrayList();

		@Override
		protected void onParseJson(JSONObject jo) throws JSONException {
			JsonBinder.fillObject(jo, this);
			if (jo.has("tags")) {
				JSONArray ta = jo.getJSONArray("tags");
				for (int i = 0; i < ta.length(); i++) {
					JSONObject jt = ta.getJSONObject(i);
					RecipeCatalogTagsBean rct = new RecipeCatalogTagsBean();
					rct.onParseJson(jt);
					tags.add(rct);
				}
			}
		
		}

	}
	
	public static class RecipeCatalogTagsBean extends Bean {

		private static final long serialVersionUID = -3726740794896667738L;
	
		public String t;
		public String f;
		
		public ArrayList tags = new ArrayList();
		@Override
		protected void onParseJson(JSONObject jo) throws JSONException {
			// t is required and throws JSONException when absent; f is optional and stays null
			// without it.
			t = jo.getString("t");
			if(jo.has("f")){
			f = jo.getString("f");
			}
			if (jo.has("tags")) {
				JSONArray ta = jo.getJSONArray("tags");
				for (int i = 0; i < ta.length(); i++) {
					JSONObject jt = ta.getJSONObject(i);
					RecipeCatalogTagsBean rct = new RecipeCatalogTagsBean();
					rct.onParseJson(jt);
					tags.add(rct);
				}
			}
		
		}
		
		
		
	}
	
}
