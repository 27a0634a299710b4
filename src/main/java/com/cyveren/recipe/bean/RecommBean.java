/*
 * Parses a recommendation response into headline lists, hot tags, special tags, a date and a
 * reason. onParseJson reads everything from the required result object and appends to the public
 * lists, so parsing twice into one instance accumulates entries. Each headline uses its type field
 * to decide which nested bean, if any, it builds from its content. Special tags are built by
 * JsonBinder, and hot tags read their own text and images.
 */
package com.cyveren.recipe.bean;

import com.cyveren.bean.AdsBean;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommBean extends Bean {
	private static final long serialVersionUID = 3488815167055434650L;
	public ArrayList<HeadLine> top_headlines = new ArrayList<HeadLine>();
	public ArrayList<HeadLine> bottom_headlines = new ArrayList<RecommBean.HeadLine>();
	public ArrayList<HotTag> tags = new ArrayList<HotTag>();
	public String date;
	public String reason;
	public ArrayList<SpecialTag> specials = new ArrayList<SpecialTag>();

	/**
	 * Only result is required; every other key is skipped when absent, which leaves date and
	 * reason null and the lists empty.
	 */
	@Override
	protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
		JSONObject jResult = json.getJSONObject("result");
		if (jResult.has("date")) {
			date = jResult.getString("date");
		}
		if (jResult.has("top_headlines")) {
			JSONArray topHeadlinesArray = jResult.getJSONArray("top_headlines");
			for (int i = 0; i < topHeadlinesArray.length(); i++) {
				HeadLine headLine = new HeadLine();
				headLine.onParseJson(topHeadlinesArray.getJSONObject(i));
				top_headlines.add(headLine);
			}
		}

		if (jResult.has("bottom_headlines")) {
			JSONArray bottomHeadlinesArray = jResult.getJSONArray("bottom_headlines");
			for (int i = 0; i < bottomHeadlinesArray.length(); i++) {
				HeadLine headLine = new HeadLine();
				headLine.onParseJson(bottomHeadlinesArray.getJSONObject(i));
				bottom_headlines.add(headLine);
			}
		}

		if (jResult.has("specials")) {
			JSONArray specialsArray = jResult.getJSONArray("specials");
			for (int i = 0; i < specialsArray.length(); i++) {
				SpecialTag tag = (SpecialTag)JsonBinder.toObject(specialsArray.getJSONObject(i), SpecialTag.class);
				specials.add(tag);
			}
		}

		if (jResult.has("tags")) {
			JSONArray tagsArray = jResult.getJSONArray("tags");
			for (int i = 0; i < tagsArray.length(); i++) {
				HotTag tag = new HotTag();
				tag.onParseJson(tagsArray.getJSONObject(i));
				tags.add(tag);
			}
		}

		if (jResult.has("reason")) {
			this.reason = jResult.getString("reason");
		}
	}

	public static class SpecialTag extends Bean {
		private static final long serialVersionUID = -8513122635044184269L;

		public String image_url;
		public String name;
		public double points;
		public String background;

		/**
		 * Two tags match only when both have a non-empty image_url and their name, background,
		 * image_url and points are all equal; a tag whose image_url is null or empty matches
		 * nothing.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof SpecialTag) {
				SpecialTag specialTag = (SpecialTag) obj;
				if(!StringUtils.isEmpty(image_url) && !StringUtils.isEmpty(specialTag.image_url)) {
					return eq(specialTag.name, name) && eq(specialTag.background, background)
						&& specialTag.image_url.equals(image_url)
						&& specialTag.points == points;
				}
			}
			return false;
		}

		/**
		 * Compares strings while allowing null: two nulls are equal, and null is not equal to a
		 * non-null string.
		 */
		private static boolean eq(String a, String b) {
			return a == null ? b == null : a.equals(b);
		}

		@Override
		protected void onParseJson(JSONObject json) throws JSONException {
			// Accepts either a wrapper whose fields sit under result or the tag object itself,
			// then fills this tag from whichever one was chosen.
			JSONObject resultJson = json.has("result") ? json.getJSONObject("result") : json;
			JsonBinder.fillObject(resultJson, this);
		}
	}

	public static class HotTag extends Bean {
		private static final long serialVersionUID = -8513122635044184269L;

		public String text;
		public ArrayList<String> images = new ArrayList<String>();

		/**
		 * Equal when the texts match and the image lists hold the same URLs in the same order.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof HotTag) {
				HotTag hotTag = (HotTag) obj;
				return hotTag.text.equals(text) && hotTag.images.equals(images);
			}
			return false;
		}

		@Override
		protected void onParseJson(JSONObject json) throws JSONException {
			// text is required and throws JSONException when absent; images is optional, and its
			// strings are appended in array order.
			text = json.getString("text");
			if (json.has("images")) {
				JSONArray images = json.getJSONArray("images");
				for (int i = 0; i < images.length(); i++) {
					this.images.add(images.getString(i));
				}
			}
		}
	}

	public static class HeadLine extends Bean {
		private static final long serialVersionUID = 249618372115108138L;

		public String display_name;
		public int type;
		public RecipeList.Recipe recipe;
		public DishList.Dish dish;
		public AdsBean.AdBean adBean;
		public String image_url;
		public String description;
		public String tagString;
		public MenuBean menuBean;
		public ActivitiesBean.ActivityBean activityBean;
		public com.cyveren.bean.UserBean userBean;
		public EpisodesBean.EpisodeBean episodeBean;
		public ABiteOfChina2IngredientsBean.ABiteOfChina2IngredientBean ingredient;

		/**
		 * The type branch below reads type as it stands after fillObject, so fillObject must run
		 * first.
		 */
		@Override
		protected void onParseJson(JSONObject josn) throws IllegalAccessException, InstantiationException, JSONException {
			JsonBinder.fillObject(josn, this);
			// Types 5 and 6 carry a plain tag string as content; the others carry an object
			if (type != 5 && type != 6) {
				// Every type other than 5 and 6 requires content to be a JSON object, including
				// types with no branch below, such as 9, which read content but fill nothing.
				JSONObject c = josn.getJSONObject("content");
				if (type == 0 || type == 4) {
					recipe = new RecipeList.Recipe();
					recipe.onParseJson(c);
				} else if (type == 1) {
					adBean = (AdsBean.AdBean) JsonBinder.toObject(c, AdsBean.AdBean.class);
					// An ad that is expired, not in effect, or exceeded is dropped, which leaves
					// adBean null so the headline carries no ad.
					if ((adBean.isExpire() || !adBean.isEffect()) || adBean.isExceed()) {
						adBean = null;
					}
				} else if (type == 2) {
					menuBean = new MenuBean();
					menuBean.onParseJson(c);
				} else if (type == 3) {
					dish = new DishList.Dish();
					dish.onParseJson(c);
				} else if (type == 7) {
					activityBean = new ActivitiesBean.ActivityBean();
					JsonBinder.fillObject(c, activityBean);
				} else if (type == 8) {
					userBean = new com.cyveren.bean.UserBean();
					JsonBinder.fillObject(c, userBean);
				} else if (type == 10) {
					episodeBean = new EpisodesBean.EpisodeBean();
					episodeBean.onParseJson(c);
				} else if (type == 11) {
					ingredient = new ABiteOfChina2IngredientsBean.ABiteOfChina2IngredientBean();
					ingredient.onParseJson(c);
				}
			} else {
				tagString = josn.getString("content");
			}
		}
	}
}
