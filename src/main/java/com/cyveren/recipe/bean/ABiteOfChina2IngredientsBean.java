/*
 * Parses a response whose result object holds a catalogs array into a list of
 * ABiteOfChina2IngredientBean items, one per element and in array order. Each item fills its own
 * fields with JsonBinder.fillObject. It builds an AdsBean.AdBean with JsonBinder.toObject only
 * when an ad key is present, so ad stays null otherwise.
 */
package com.cyveren.recipe.bean;

import com.cyveren.bean.AdsBean;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 舌尖2原料bean
 */
public class ABiteOfChina2IngredientsBean extends Bean {

    private static final long serialVersionUID = -9126617784847207272L;

    public ArrayList ingredients = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, JSONException {
        // A missing result or catalogs key throws JSONException out of the parse. A failing
        // element ends the loop, and the items added before it stay in the list.
        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("catalogs");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject j = jsonArray.getJSONObject(i);

            ABiteOfChina2IngredientBean item = new ABiteOfChina2IngredientBean();
            item.onParseJson(j);
            ingredients.add(item);
        }
    }

    public static class ABiteOfChina2IngredientBean extends Bean {

        private static final long serialVersionUID = 5958854020859247967L;

        public String n;

        public String i_u;

        public String des;

        public AdsBean.AdBean ad;

        @Override
        protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
                InstantiationException, JSONException {
            JsonBinder.fillObject(jsonObject, this);
            if (jsonObject.has("ad")) {
                ad = (AdsBean.AdBean) JsonBinder.toObject(jsonObject.getJSONObject("ad"), AdsBean.AdBean.class);
            }
        }
    }
}
