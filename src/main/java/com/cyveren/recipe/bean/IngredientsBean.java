/*
 * Builds a three-level ingredient tree from a result array, using RecipeList.Ingredient for every
 * node. Each group is named by catalog_group, each of its catalogs is named by catalog, and each
 * string in children becomes a leaf under that catalog. Only name and children are set on these
 * nodes. Every key is required, so a missing one throws JSONException.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原料bean
 */
public class IngredientsBean extends Bean {

    private static final long serialVersionUID = 2213607223703156941L;

    public ArrayList ingredients = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject j = jsonArray.getJSONObject(i);

            String catalog = j.getString("catalog_group");

            // Group node, for example: a group G with catalog C whose children are x and y yields
            // G holding C, and C holding the leaves x and y.
            RecipeList.Ingredient catalogBean = new RecipeList.Ingredient();
            catalogBean.name = catalog;

            JSONArray jArray = j.getJSONArray("catalogs");

            for (int k = 0; k < jArray.length(); k++) {
                RecipeList.Ingredient ingredient = new RecipeList.Ingredient();

                JSONObject catalogJson = jArray.getJSONObject(k);

                ingredient.name = catalogJson.getString("catalog");

                JSONArray ingredientArray = catalogJson.getJSONArray("children");
                for (int t = 0; t < ingredientArray.length(); t++) {
                    String child = ingredientArray.getString(t);
                    // Leaves carry only a name; their own children list stays empty.
                    RecipeList.Ingredient childBean = new RecipeList.Ingredient();
                    childBean.name = child;
                    ingredient.children.add(childBean);
                }
                catalogBean.children.add(ingredient);
            }
            ingredients.add(catalogBean);
        }
    }
}
