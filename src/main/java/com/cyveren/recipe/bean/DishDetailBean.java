/*
 * Parses one dish and its comments, reading from under result when present. The dish object is
 * required and is parsed through DishList.Dish. The comments array is optional, and any failure
 * while reading it is swallowed, leaving the comments collected so far.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishDetailBean extends Bean{

    private static final long serialVersionUID = -7772048032875653205L;

	public DishList.Dish dish;
	
	public ArrayList comments = new ArrayList();
	
	
    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        try{
            jsonObject = jsonObject.getJSONObject("result");
        }catch(Exception e){
            
        }
        
        // Dish.onParseJson also unwraps result and dish keys itself, so it receives the inner dish
        // object here.
        dish = new DishList.Dish();
        dish.onParseJson(jsonObject.getJSONObject("dish"));
        try{
            JSONArray array=jsonObject.getJSONArray("comments");
            for (int i = 0; i < array.length(); i++) {
                DishCommentList.DishComment comment=new DishCommentList.DishComment();
                comment.onParseJson(array.getJSONObject(i));
                comments.add(comment);
            }
        }catch(Exception e){
            
        }
    }

}
