/*
 * Parses a user profile response. The user object under result becomes a UserBean through
 * JsonBinder. The same user object also supplies optional recipes, dishes and favos arrays, each
 * parsed entry by entry into the matching list.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends Bean {
	private static final long serialVersionUID = 268730803784848695L;
	public com.cyveren.bean.UserBean userBean;
	public ArrayList<RecipeList.Recipe> recipes = new ArrayList<RecipeList.Recipe>();
	public ArrayList<DishList.Dish> dishes = new ArrayList<DishList.Dish>();
	public ArrayList<RecipeList.Recipe> favors = new ArrayList<RecipeList.Recipe>();

	@Override
	protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException {
		JSONObject resultJson = json.getJSONObject("result");
		// result and user are required; the three arrays are looked up inside user, not beside it
		// under result.
		JSONObject userJson = resultJson.getJSONObject("user");
		userBean = (com.cyveren.bean.UserBean) JsonBinder.toObject(userJson, com.cyveren.bean.UserBean.class);
		if (userJson.has("recipes")) {
			JSONArray jsonArray = userJson.getJSONArray("recipes");
			for (int i = 0; i < jsonArray.length(); i++) {
				RecipeList.Recipe item = new RecipeList.Recipe();
				item.onParseJson(jsonArray.getJSONObject(i));
				recipes.add(item);
			}
		}
		if (userJson.has("dishes")) {
			JSONArray jsonArray = userJson.getJSONArray("dishes");
			for (int i = 0; i < jsonArray.length(); i++) {
				DishList.Dish item = new DishList.Dish();
				item.onParseJson(jsonArray.getJSONObject(i));
				dishes.add(item);
			}
		}
		
		// The key is favos, and its recipes go into favors. Absent arrays leave their lists empty,
		// and parsing again appends rather than replaces.
		if(userJson.has("favos")){
			JSONArray jsonArray = userJson.getJSONArray("favos");
			for (int i = 0; i < jsonArray.length(); i++) {
				RecipeList.Recipe item = new RecipeList.Recipe();
				item.onParseJson(jsonArray.getJSONObject(i));
				favors.add(item);
			}
		}
	}
}
