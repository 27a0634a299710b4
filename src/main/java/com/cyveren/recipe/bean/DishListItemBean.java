/*
 * Parses one dish entry: a required dish object, read from under result when that key exists, plus
 * an optional comments object split into olds and recents lists of DishComment. Each list is
 * skipped when its key is absent. An exception while reading comments is logged and leaves
 * whatever was already added.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishListItemBean extends Bean {

    private static final long serialVersionUID = -7772048032875653205L;

    public DishList.Dish dish;

    public ArrayList recents = new ArrayList();

    public ArrayList olds = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        // The empty catch lets a bare entry with no result key pass through unchanged; DishList
        // hands its array elements in this form.
        try {
            jsonObject = jsonObject.getJSONObject("result");
        } catch (Exception e) {

        }

        dish = new DishList.Dish();
        dish.onParseJson(jsonObject.getJSONObject("dish"));
        try {
            if (jsonObject.has("comments")) {
                JSONObject comments = jsonObject.getJSONObject("comments");
                if (comments.has("olds")) {
                    JSONArray array = comments.getJSONArray("olds");
                    for (int i = 0; i < array.length(); i++) {
                        DishCommentList.DishComment comment = new DishCommentList.DishComment();
                        comment.onParseJson(array.getJSONObject(i));
                        olds.add(comment);
                    }
                }

                // olds are read before recents inside one try, so a failure in olds also leaves
                // recents empty.
                if (comments.has("recents")) {
                    JSONArray array = comments.getJSONArray("recents");
                    for (int i = 0; i < array.length(); i++) {
                        DishCommentList.DishComment comment = new DishCommentList.DishComment();
                        comment.onParseJson(array.getJSONObject(i));
                        recents.add(comment);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}
