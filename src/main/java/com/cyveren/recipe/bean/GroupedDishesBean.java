/*
 * Parses result.groupeddishes into GroupedDish entries, each pairing a recipe with a list of
 * DishList.Dish objects. The recipe is filled directly by JsonBinder.fillObject rather than
 * through RecipeList.Recipe's own onParseJson. Each dish goes through Dish.onParseJson with its
 * unwrapping and author handling. A missing recipe or dishes key throws JSONException out of the
 * whole parse.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupedDishesBean extends Bean {

    private static final long serialVersionUID = -9132868629257425460L;

    public ArrayList groupedDishes = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        JSONObject result = jsonObject.getJSONObject("result");
        JSONArray array = result.getJSONArray("groupeddishes");
        for (int i = 0; i < array.length(); i++) {
            GroupedDish groupedDish = new GroupedDish();
            groupedDish.onParseJson(array.getJSONObject(i));
            groupedDishes.add(groupedDish);
        }
    }

    public class GroupedDish extends Bean {

        private static final long serialVersionUID = -6760541819540430216L;
        public RecipeList.Recipe recipe;
        public ArrayList dishes = new ArrayList();
        /**
         * showSecond starts false and is not set by the parsing below.
         */
        public boolean showSecond=false;
        
        
        @Override
        protected void onParseJson(JSONObject jsonObject) throws JSONException {
                recipe = new RecipeList.Recipe();
                JsonBinder.fillObject(jsonObject.getJSONObject("recipe"),recipe);
                JSONArray jsonArray =jsonObject.getJSONArray("dishes");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject j =jsonArray.getJSONObject(i);
                    // Each dish element needs an author object, because Dish.onParseJson reads it
                    // without a guard.
                    DishList.Dish dish = new DishList.Dish();
                    dish.onParseJson(j);
                    dishes.add(dish);
                }
        }

    }

}
