/*
 * Parses result.dishes into DishListItemBean entries, each holding a DishList.Dish and that dish's
 * comments, so dishDetailBeans contains DishListItemBean objects. Dish is the per-dish model
 * shared by the other dish beans. Its onParseJson accepts a bare dish, a dish wrapper or a
 * result-then-dish wrapper, fills its fields, then builds author and like_users.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishList extends Bean {

    private static final long serialVersionUID = 1000802096915426293L;

    public ArrayList dishDetailBeans = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {

        JSONObject j = jsonObject.getJSONObject("result");
        JSONArray jsonArray = j.getJSONArray("dishes");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            DishListItemBean dish = new DishListItemBean();
            dish.onParseJson(item);
            dishDetailBeans.add(dish);
        }
    }

    public static class Dish extends Bean {

        private static final long serialVersionUID = 1532053310985897877L;

        public int dish_id;

        public int source;

        public int cook_id;

        public String cook_title;

        public String image;

        public String thumb;

        public String local_image_path;

        public String modify_time;

        public String description;

        public String publishtime;

        public com.cyveren.bean.UserBean author;

        public int upload_state;

        public String upload_ex_msg;

        public int like_state;

        public boolean isShareToSina = true;

        public boolean isShareToQzone = true;

        public boolean isShareToTencent = true;

        public long local_id;

        public int likes_count = 0;

        public int comments_count = 0;

        public ArrayList<com.cyveren.bean.UserBean> like_users = new ArrayList<com.cyveren.bean.UserBean>();

        /**
         * local_id is set to the construction time in milliseconds. Two Dish objects made within
         * the same millisecond therefore share a local_id.
         */
        public Dish() {
            local_id = System.currentTimeMillis();
        }

        @Override
        protected void onParseJson(JSONObject jsonObject) throws JSONException {
            // Unwrapping runs result first, then dish, so a response of the form result containing
            // dish resolves to the inner dish object.
            if (jsonObject.has("result")) {
                jsonObject = jsonObject.getJSONObject("result");
            }
            if (jsonObject.has("dish")) {
                jsonObject = jsonObject.getJSONObject("dish");
            }
            JsonBinder.fillObject(jsonObject, this);
            author = new com.cyveren.bean.UserBean();

            // A missing author is logged with cook_id and cook_title, which fillObject has already
            // set. The getJSONObject call below then throws JSONException for that dish.
            if (!jsonObject.has("author")) {
                AppLogger.error(cook_id + " " + cook_title);
            }

            JsonBinder.fillObject(jsonObject.getJSONObject("author"), author);

            // like_users is optional. A missing array or a bad element is logged, and the users
            // added before it are kept.
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("like_users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    com.cyveren.bean.UserBean user = (com.cyveren.bean.UserBean) JsonBinder.toObject(
                            jsonArray.getJSONObject(i), com.cyveren.bean.UserBean.class);
                    like_users.add(user);
                }
            } catch (Exception e) {
                AppLogger.logThrowable(e);
            }
        }
    }
}
