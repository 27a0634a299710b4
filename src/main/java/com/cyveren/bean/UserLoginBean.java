/*
 * Parses a login response into this bean by finding the user object, letting JsonBinder copy its
 * values onto the public fields, and then appending one SocialTokenBean to socialTokens for each
 * element of an optional "social_accounts" array.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginBean extends Bean {
    private static final long serialVersionUID = -9198545035276586707L;
    public String             user_id;
    public String             nick;
    public String             user_photo;
    public String             user_large_photo;
    public String             user_cover;
    public int                gender;
    public String             location;
    public int                point;
    public String             sign;
    public int                dishes_count;           //美食
    public int                diaries_count;          //逛吃笔记
    public int                followers_count;        //关注者
    public int                following_count;
    public int                favorites_count;        //收藏
    public int                recipes_count;
    public String             mobile;                 //手机
    public int                verified;
    public String             email;
    public int                setted_email;

    /**
     * Created once and only appended to by onParseJson, so parsing twice on the same instance adds
     * the second set of tokens after the first instead of replacing them.
     */
    public ArrayList          socialTokens = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException, InstantiationException, JSONException {
        JSONObject userObject = null;
        // the user data may sit under "result.user" or directly under "result"
        try {
            // Any exception here, such as a missing "user" key or a "user" value that is not an
            // object, falls through to reading "result" itself; if "result" is also missing, the
            // fallback throws JSONException out of onParseJson.
            userObject = jsonObject.getJSONObject("result").getJSONObject("user");
        } catch (Exception e1) {
            userObject = jsonObject.getJSONObject("result");
        }
        JsonBinder.fillObject(userObject, this);
        // Without the key, socialTokens keeps its current contents; each array element must be an
        // object, or getJSONObject throws and the remaining elements are not added.
        if (userObject.has("social_accounts")) {
            JSONArray socialArray = userObject.getJSONArray("social_accounts");
            for (int i = 0; i < socialArray.length(); i++) {
                SocialTokenBean bean = (SocialTokenBean) JsonBinder.toObject(socialArray.getJSONObject(i), SocialTokenBean.class);
                socialTokens.add(bean);
            }
        }
    }
}
