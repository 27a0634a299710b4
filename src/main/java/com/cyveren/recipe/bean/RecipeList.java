/*
 * Models recipes from the web API: RecipeList collects Recipe objects from result.recipes, and
 * each Recipe parses its own JSON into scalar fields, ingredient lists, steps, tags, comments,
 * dishes, an event and ads. Recipe also serves as a local draft, with millisecond-based local ids,
 * step lookup by local id, and helpers that write ingredients and steps back out as JSON strings
 * or space-joined text. RecipeStep orders by position and derives a thumbnail URL from its image
 * when none is given; Major, Ingredient and Tag are small holders.
 */
package com.cyveren.recipe.bean;

import com.cyveren.bean.AdsBean;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeList extends Bean {
	private static final long serialVersionUID = 5415635098002551584L;

	public ArrayList recipes = new ArrayList();

	@Override
	protected void onParseJson(JSONObject jo) throws JSONException {
		JSONObject result = jo.getJSONObject("result");
		JSONArray items = result.getJSONArray("recipes");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Recipe rc = new Recipe();
			rc.onParseJson(item);
			recipes.add(rc);
		}
	}

	public static class Recipe extends Bean {
		private static final long serialVersionUID = -5874179862173446589L;

		public long local_id;
		public String photo_path;
		public String thumb_path;
		public String local_image_path;
		public String title;
		public String author_id;
		public int cook_id;
		public String cook_difficulty;
		public String cook_time;
		public String cookstory;
		public com.cyveren.bean.UserBean user;
		public String image;
		public String time;
		public String author;
		public String author_photo;
		public int author_verified;
		public String tips;
		public int recommended;
		public String weibo_nick;
		public String qzone_nick;
		public String qq_weibo_nick;
		public int state;
		public int upload_state;
		public int thumb_height;
		public String upload_ex_msg;
		public String create_time;
		public String modify_time;
		public boolean hasSync;
		public boolean isShareToSina = true;
		public boolean isShareToQzone = true;
		public boolean isShareToTencent = true;
		public String act_des;
		public int clicks;
		public int match;
		public int dish_count;
		public com.cyveren.bean.AdsBean.AdBean title_ad;

		public ArrayList<Major> major = new ArrayList<Major>();
		public ArrayList<Major> minor = new ArrayList<Major>();

		public String majorText = "";
		public String minorText = "";

		public int favo_counts = -1;
		public int collect_status = -1;

		public int comments_count = -1;

		public ArrayList tags = new ArrayList();
		public ArrayList<RecipeStep> steps = new ArrayList<RecipeStep>();
		public ArrayList recents = new ArrayList();
		public ArrayList olds = new ArrayList();
		public ArrayList dishes = new ArrayList();

		public ActivitiesBean.ActivityBean event;

		public ArrayList<AdsBean.AdBean> related_ads = new ArrayList<AdsBean.AdBean>();
		
		/**
		 * Linear scan returning the first step whose local_id matches, or null when none does.
		 */
		public RecipeStep getStepByLocalId(long local_id) {
			Iterator iterator = steps.iterator();
			while (iterator.hasNext()) {
				RecipeStep rs = (RecipeStep) iterator.next();
				if (rs.local_id == local_id) {
					return rs;
				}
			}
			return null;
		}

		/**
		 * Uses the current time in milliseconds, so ids built within the same millisecond are
		 * equal.
		 */
		public static long buildLocalId() {
			return System.currentTimeMillis();
		}

		/**
		 * Returns a recipe with only local_id and modify_time set, the latter as local time in
		 * yyyy-MM-dd HH:mm:ss form.
		 */
		public static Recipe buildDraft() {
			Recipe draft = new Recipe();
			draft.local_id = buildLocalId();
			Date date = new Date();
			SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			draft.modify_time = sbf.format(date);
			return draft;
		}

		/**
		 * Clears photo_path so the recipe no longer carries a network photo once a local image is
		 * chosen.
		 */
		public void setLocalImagePath(String local_image_path) {
			this.local_image_path = local_image_path;
			this.photo_path = null;
		}

		/**
		 * Scans from the last step backwards and returns the image of the latest step that has
		 * one, or null; getStepLocalImage does the same for local_path.
		 */
		public String getStepNetImage() {
			for (int i = steps.size() - 1; i >= 0; i--) {
				RecipeStep rs = steps.get(i);
				if (!StringUtils.isEmpty(rs.image)) {
					return rs.image;
				}
			}
			return null;
		}

		public String getStepLocalImage() {
			for (int i = steps.size() - 1; i >= 0; i--) {
				RecipeStep rs = steps.get(i);
				if (!StringUtils.isEmpty(rs.local_path)) {
					return rs.local_path;
				}
			}
			return null;
		}

		/**
		 * Builds a JSON array of title and note objects; org.json drops a key whose value is null,
		 * so a Major without a note yields only a title. A JSONException for one entry is logged
		 * and that entry skipped.
		 */
		public String getMajorJsonString() {
			JSONArray ja = new JSONArray();
			for (int i = 0; i < major.size(); i++) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("title", major.get(i).title);
					jo.put("note", major.get(i).note);
					ja.put(jo);
				} catch (JSONException e) {
					AppLogger.logThrowable(e);
				}
			}
			return ja.toString();
		}

		/**
		 * Same shape as getMajorJsonString, over minor.
		 */
		public String getMinorJsonString() {
			JSONArray ja = new JSONArray();
			for (int i = 0; i < minor.size(); i++) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("title", minor.get(i).title);
					jo.put("note", minor.get(i).note);
					ja.put(jo);
				} catch (JSONException e) {
					AppLogger.logThrowable(e);
				}
			}
			return ja.toString();
		}

		/**
		 * Joins the trimmed titles that StringUtils.isEmpty does not reject, each followed by a
		 * space, so egg and flour give "egg flour ".
		 */
		public String getMajorToString() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < major.size(); i++) {
				if (!StringUtils.isEmpty(major.get(i).title)) {
					sb.append(major.get(i).title.trim());
					sb.append(" ");
				}
			}
			return sb.toString();
		}

		/**
		 * Unlike getMajorToString, guards against a null title and trims before the emptiness
		 * check.
		 */
		public String getMinorToString() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < minor.size(); i++) {
				if (minor.get(i).title != null && !StringUtils.isEmpty(minor.get(i).title.trim())) {
					sb.append(minor.get(i).title.trim());
					sb.append(" ");
				}
			}
			return sb.toString();
		}

		/**
		 * Writes position as a string, e.g. 2 becomes "2", plus content and image; each put has
		 * its own try so one failing field leaves the others, and a null content or image is
		 * omitted.
		 */
		public String getStepJsonString() {
			JSONArray ja = new JSONArray();
			for (int i = 0; i < steps.size(); i++) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("position", steps.get(i).position + "");
				} catch (JSONException e1) {
					AppLogger.logThrowable(e1);
				}
				try {
					jo.put("content", steps.get(i).content);
				} catch (JSONException e) {
					AppLogger.logThrowable(e);
				}
				try {
					jo.put("image", steps.get(i).image);
				} catch (JSONException e) {
					AppLogger.logThrowable(e);
				}
				ja.put(jo);
			}
			return ja.toString();
		}

		/**
		 * Every element must be a Tag or the cast throws ClassCastException; each text is followed
		 * by a space, and a null text appears as "null".
		 */
		public String getTags() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tags.size(); i++) {
				sb.append(((Tag) tags.get(i)).text);
				sb.append(" ");
			}
			return sb.toString();
		}

		/**
		 * Finds the payload by unwrapping result and then recipe when each is present; if reading
		 * result fails jo itself is used, and a recipe value that is not an object leaves result
		 * in place. Lists are appended to and never cleared, so parsing twice duplicates entries.
		 */
		@Override
		public void onParseJson(JSONObject jo) throws JSONException {
			JSONObject result;
			try {
				if (jo.has("result")) {
					result = jo.getJSONObject("result");
				} else {
					result = jo;
				}
				try {
					if (result.has("recipe")) {
						result = result.getJSONObject("recipe");
					}
				} catch (Exception e) {
				}
			} catch (Exception e) {
				result  = jo;
			}
			JsonBinder.fillObject(result, this);
			
			if (result.has("user")) {
				user = new com.cyveren.bean.UserBean();
				JsonBinder.fillObject(result.getJSONObject("user"), user);
			}
			// Only the literal string "null" becomes an empty string; a Java null is left as is.
			if (cookstory == null || !cookstory.equals("null")) {
			} else {
				cookstory = "";
			}
			// When either path is missing, both come from image: thumb_path takes image unchanged
			// and photo_path drops 170_, so .../170_a.jpg gives photo_path .../a.jpg.
			if (StringUtils.isEmpty(photo_path) || StringUtils.isEmpty(thumb_path)) {
				if (image != null) {
					thumb_path = image;
					photo_path = image.replace("170_", "");
				}
			}
			// A thumb path with 125_ becomes 170_, e.g. .../125_a.jpg to .../170_a.jpg, including
			// one just copied from image.
			if (!StringUtils.isEmpty(thumb_path))
				// 把尺寸改一下
				thumb_path = thumb_path.replace("125_", "170_");
			// The locals major, minor, steps, tags and dishes shadow the fields, hence the this.
			// on adds; a missing or malformed array is ignored and entries added before a failure
			// stay.
			try {
				JSONArray major = result.getJSONArray("major");
				for (int i = 0; i < major.length(); i++) {
					JSONObject obj = major.getJSONObject(i);
					Major m = new Major();
					JsonBinder.fillObject(obj, m);
					this.major.add(m);
				}
			} catch (Exception e) {
			}
			// minor entries reuse the Major class.
			try {
				JSONArray minor = result.getJSONArray("minor");
				for (int i = 0; i < minor.length(); i++) {
					JSONObject obj = minor.getJSONObject(i);
					Major m = new Major();
					JsonBinder.fillObject(obj, m);
					this.minor.add(m);
				}
			} catch (Exception e) {
			}
			// Steps with neither image nor content are skipped and the kept ones renumbered from
			// 1, overriding the parsed position: parsed 1, 2, 3 with step 2 empty give 1 and 2. A
			// step that throws ends the loop, keeping the steps before it.
			int pos = 1;
			try {
				JSONArray steps = result.getJSONArray("cookstep");
				for (int i = 0; i < steps.length(); i++) {
					JSONObject jstep = steps.getJSONObject(i);
					RecipeStep rStep = new RecipeStep();
					rStep.onParseJson(jstep);
					if (StringUtils.isEmpty(rStep.image) && StringUtils.isEmpty(rStep.content)) {
						continue;
					}
					rStep.position = pos;
					this.steps.add(rStep);
					pos++;
				}
			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}
			try {
				JSONArray tags = result.getJSONArray("tags");
				for (int i = 0; i < tags.length(); i++) {
					Tag tag = (Tag) JsonBinder.toObject(tags.getJSONObject(i), Tag.class);
					this.tags.add(tag);
				}
			} catch (Exception e) {
			}
			try {
				JSONArray recent = result.getJSONArray("recent_comments");
				for (int i = 0; i < recent.length(); i++) {
					CommentList.Comment comment = new CommentList.Comment();
					JsonBinder.fillObject(recent.getJSONObject(i), comment);
					recents.add(comment);
				}
			} catch (Exception e) {
			}

			try {
				JSONArray old = result.getJSONArray("old_comments");
				for (int i = 0; i < old.length(); i++) {
					CommentList.Comment comment = new CommentList.Comment();
					JsonBinder.fillObject(old.getJSONObject(i), comment);
					olds.add(comment);
				}
			} catch (Exception e) {
			}
			try {
				JSONArray dishes = result.getJSONArray("dishes");
				for (int i = 0; i < dishes.length(); i++) {
					DishList.Dish dish = new DishList.Dish();
					dish.onParseJson(dishes.getJSONObject(i));
					this.dishes.add(dish);
				}
			} catch (Exception e) {
			}
			try {
				// Only the first element of the event array is used; an absent or empty array is
				// logged and event stays null.
				JSONArray events = result.getJSONArray("event");
				JSONObject jo2 = events.getJSONObject(0);
				event = new ActivitiesBean.ActivityBean();
				JsonBinder.fillObject(jo2, event);
			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}

			// Unlike the sections above, the ad parsing is not wrapped in a try, so a title_ad or
			// related_ads value of the wrong type throws JSONException out of onParseJson.
			if (result.has("title_ad")) {
				title_ad = new AdsBean.AdBean();
				JsonBinder.fillObject(result.getJSONObject("title_ad"), title_ad);
			}
			
			if (result.has("related_ads")) {
				JSONArray ads = result.getJSONArray("related_ads");
				for (int i = 0; i < ads.length(); i++) {
					JSONObject ad = ads.getJSONObject(i);
					AdsBean.AdBean ab = new AdsBean.AdBean();
					JsonBinder.fillObject(ad, ab);
					related_ads.add(ab);
				}
			}
			
			
		}
	}

	/**
	 * Orders by ascending position; the raw Comparable's compareTo(Object) casts its argument, so
	 * comparing with anything but a RecipeStep throws ClassCastException.
	 */
	public static class RecipeStep extends Bean implements Comparable {
		private static final long serialVersionUID = -2627996271393856592L;
		public long local_id;
		public long recipe_local_id;
		public String image;
		public String thumb;
		public String local_path;
		public long last_modify_image_time;
		public String content;
		public int position;
		public int upload_state;

		public static long buildLocalId() {
			return System.currentTimeMillis();
		}

		public int compareTo(RecipeStep rs) {
			if (rs.position < this.position) {
				return 1;
			} else if (rs.position > this.position) {
				return -1;
			} else {
				return 0;
			}
		}

		@Override
		public int compareTo(Object object) {
			return this.compareTo((RecipeStep) object);
		}

		/**
		 * position, content and image are required and throw JSONException when missing. Without a
		 * thumb key the thumb is made by putting 120_ before the image file name, .../a.jpg giving
		 * .../120_a.jpg, and an empty image returns early with thumb null. Any 120_ then becomes
		 * 140_, giving .../140_a.jpg.
		 */
		@Override
		protected void onParseJson(JSONObject jo) throws JSONException {
			position = jo.getInt("position");
			content = jo.getString("content");
			image = jo.getString("image");
			try {
				thumb = jo.getString("thumb");
			} catch (Exception e) {
				AppLogger.logThrowable(e);
				if (StringUtils.isEmpty(image)) {
					return;
				}
				String temp = image.substring(0, image.lastIndexOf("/") + 1);
				thumb = image.replace(temp, temp + "120_");
			}
			thumb = thumb.replace("120_", "140_");
		}
	}

	/**
	 * Holds one ingredient line for both the major and minor lists; toString joins title and note
	 * with a space, printing a null part as null.
	 */
	public static class Major extends Bean {
		private static final long serialVersionUID = -4799730942451565704L;
		public int checked = 0;
		public String title;
		public String note;
		public int type = -1;
		public Ingredient ingredient;

		@Override
		public String toString() {
			return title + " " + note;
		}
	}

	public static class Ingredient extends Bean {

		private static final long serialVersionUID = 4417147950826947579L;

		public Ingredient() {
		}

		/**
		 * An ingredient built from a name alone gets id -1.
		 */
		public Ingredient(String name) {
			this.id = -1;
			this.name = name;
		}

		public int id;
		public String name;
		public ArrayList children = new ArrayList();

	}

	public static class Tag extends Bean {

		private static final long serialVersionUID = 5354447334320988050L;
		public String text;
		public int tagged;
		@Deprecated
		public int count;

		public Tag() {
		}

		public Tag(String text) {
			this.text = text;
		}

		/**
		 * Prints text and the deprecated count, e.g. "spicy : 0" for a new Tag("spicy").
		 */
		@Override
		public String toString() {
			return text + " : " + count;
		}
	}
}
