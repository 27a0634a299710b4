/*
 * Parses a comments array into DishComment objects in array order, reading it from under result
 * when that key exists and from the top level otherwise. Each DishComment fills its fields with
 * JsonBinder.fillObject and then builds author as a UserBean from the author object. A comment
 * without author throws JSONException, which ends the list at that element.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishCommentList extends Bean {

    private static final long serialVersionUID = -4247172450454944436L;

    public ArrayList comments = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, JSONException {
        // getJSONObject throws when result is absent. The empty catch keeps the original object,
        // so both wrapped and bare responses reach the comments lookup.
        try{
            jsonObject = jsonObject.getJSONObject("result");
        }catch(Exception e){
            
        }
        JSONArray jsonArray = jsonObject.getJSONArray("comments");
        for (int i = 0; i < jsonArray.length(); i++) {
            DishComment comment = new DishComment();
            comment.onParseJson(jsonArray.getJSONObject(i));
            comments.add(comment);
        }

    }

    public static class DishComment extends Bean {

        private static final long serialVersionUID = -5608483547419275535L;

        public int id;

        public int parentId;

        public com.cyveren.bean.UserBean author;

        public String content;

        public String time;

        public int dish_id;

        @Override
        protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
                InstantiationException, JSONException {
            JsonBinder.fillObject(jsonObject, this);
            author = (com.cyveren.bean.UserBean) JsonBinder.toObject(jsonObject.getJSONObject("author"),
                    com.cyveren.bean.UserBean.class);
        }
    }

}
