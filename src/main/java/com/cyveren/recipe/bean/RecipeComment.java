/*
 * Splits a comment response into recents and olds from result.recent and result.old, binding each
 * entry onto a CommentList.Comment.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecipeComment extends Bean {
	private static final long serialVersionUID = 481749667062139318L;
	
	public ArrayList recents = new ArrayList();
	public ArrayList olds = new ArrayList();
	@Override
	protected void onParseJson(JSONObject jo) {
		// Each array has its own try with errors swallowed, so a missing recent array still lets
		// old be parsed, and a failure partway keeps earlier entries: if the third recent entry
		// fails, recents holds two.
		try {
			JSONObject json = jo.getJSONObject("result");
			JSONArray recent = json.getJSONArray("recent");
			for (int i = 0; i < recent.length(); i++) {
				CommentList.Comment comment = new CommentList.Comment();
				JsonBinder.fillObject(recent.getJSONObject(i), comment);
				recents.add(comment);
			}
		} catch (Exception e) {
		}

		try {
			JSONObject json = jo.getJSONObject("result");
			JSONArray old = json.getJSONArray("old");
			for (int i = 0; i < old.length(); i++) {
				CommentList.Comment comment = new CommentList.Comment();
				JsonBinder.fillObject(old.getJSONObject(i), comment);
				olds.add(comment);
			}
		} catch (Exception e) {
		}
	}

}
