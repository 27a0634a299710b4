/*
 * Parses result.hotdishes into HotDish entries, each with fields filled by JsonBinder.fillObject
 * and a list of image strings. The images array is required for each entry. A missing one throws
 * JSONException and ends the parse, keeping the entries added before it.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotDishesBean extends Bean {

    private static final long serialVersionUID = -9132868629257425460L;

    public ArrayList hotDishes = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        JSONObject result = jsonObject.getJSONObject("result");
        JSONArray array = result.getJSONArray("hotdishes");
        for (int i = 0; i < array.length(); i++) {
            HotDish hotDish = new HotDish();
            hotDish.onParseJson(array.getJSONObject(i));
            hotDishes.add(hotDish);
        }
    }

    /**
     * Inner (non-static) bean for one hot dish. r_title, count and r_id are expected to be set by
     * the field binding.
     */
    public class HotDish extends Bean {

        private static final long serialVersionUID = -2638143016334650427L;

        public String r_title;

        public int count;

        public int r_id;

        public ArrayList images = new ArrayList();

        @Override
        protected void onParseJson(JSONObject jsonObject) throws JSONException {
            JsonBinder.fillObject(jsonObject, this);
            // images are read after the field binding and kept as plain strings in array order.
            JSONArray jsonArray = jsonObject.getJSONArray("images");
            for (int j = 0; j < jsonArray.length(); j++) {
                images.add(jsonArray.getString(j));
            }

        }

    }
}
