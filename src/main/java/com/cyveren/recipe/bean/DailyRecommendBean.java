/*
 * Parses the result object of a daily recommendation into a main recipe, text fields, hot tag
 * strings, ingredients, headlines and menu entries. The recipe, description, news, display_name,
 * date and ingredients are required, and a missing one throws JSONException. The hot_tags,
 * headlines and menu sections each sit in their own try, so a failure there is logged and leaves
 * that list partly filled. getFirstRecipe afterwards picks a recipe from the parsed headlines.
 */
package com.cyveren.recipe.bean;

import com.cyveren.bean.AdsBean;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyRecommendBean extends Bean {

    private static final long serialVersionUID = -3366408621336751013L;

    public String id;

    public String description;

    public RecipeList.Recipe recipe;

    public ArrayList ingredients = new ArrayList();

    public ArrayList hot_tags = new ArrayList();

    public String news;

    public String display_name;

    public String date;

    public ArrayList headlines = new ArrayList();

    public ArrayList menu = new ArrayList();

    /**
     * Inner (non-static) bean for one headline. It holds either a recipe or an ad, depending on
     * type.
     */
    public class Headline extends Bean {

        private static final long serialVersionUID = -3312686244845453151L;

        public int type;

        public String description;

        public String display_name;

        public RecipeList.Recipe recipe;

        public AdsBean.AdBean adBean;

        @Override
        protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
                InstantiationException, JSONException {
            type = jsonObject.getInt("type");
            description = jsonObject.getString("description");
            display_name = jsonObject.getString("display_name");

            JSONObject j = jsonObject.getJSONObject("content");
            // type selects how content is read: 0 parses it as a recipe and 1 as an ad. Any other
            // type leaves both recipe and adBean null, yet content must still exist because it is
            // fetched first.
            if (type == 0) {
                recipe = new RecipeList.Recipe();
                recipe.onParseJson(j);
            } else if (type == 1) {
                adBean = (AdsBean.AdBean) JsonBinder.toObject(j, AdsBean.AdBean.class);
                // An ad that is expired, not in effect or exceeded is dropped. A type 1 headline
                // can therefore end with adBean null.
                if (adBean.isExpire() || !adBean.isEffect() || adBean.isExceed()) {
                    adBean = null;
                }
            }
        }
    }

    /**
     * Scans headlines in order and returns the recipe of the first one whose type is 0. With no
     * such headline it returns null even when the main recipe is set. Only a null headlines list
     * falls back to recipe.
     */
    public RecipeList.Recipe getFirstRecipe() {

        if (headlines != null) {
            for (int i = 0; i < headlines.size(); i++) {
                Headline headline = (Headline) headlines.get(i);
                if (headline.type == 0) {
                    return headline.recipe;
                }
            }
        } else {
            return recipe;
        }
        return null;
    }

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, JSONException {
        JSONObject j = jsonObject.getJSONObject("result");

        // The main recipe is parsed first. If result.recipe is missing, the exception aborts the
        // whole parse before any list is filled.
        recipe = new RecipeList.Recipe();
        recipe.onParseJson(j.getJSONObject("recipe"));

        description = j.getString("description");

        news = j.getString("news");

        display_name = j.getString("display_name");

        date = j.getString("date");

        try {
            JSONArray jsonArray = j.getJSONArray("hot_tags");
            int jsonArrayLength = jsonArray.length();

            for (int i = 0; i < jsonArrayLength; i++) {
                hot_tags.add(jsonArray.getString(i));
            }

        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }

        // Unlike hot_tags, this loop has no try around it, so a missing ingredients array or a bad
        // element fails the parse.
        JSONArray ingredientArray = j.getJSONArray("ingredients");
        int ingredientArrayLength = ingredientArray.length();
        for (int i = 0; i < ingredientArrayLength; i++) {

            JSONObject object = ingredientArray.getJSONObject(i);
            RecipeList.Ingredient ingredient = (RecipeList.Ingredient) JsonBinder.toObject(object,
                    RecipeList.Ingredient.class);
            ingredients.add(ingredient);
        }

        // A bad headline stops this loop but keeps the earlier headlines. The menu section below
        // still runs because it has its own try.
        try {
            JSONArray jsonArray = j.getJSONArray("headlines");
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Headline headline = new Headline();
                headline.onParseJson(object);
                headlines.add(headline);
            }

        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        try {
            JSONArray jsonArray = j.getJSONArray("menu");
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                MenuBean menuBean = new MenuBean();
                menuBean.onParseJson(object);
                menu.add(menuBean);
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}
