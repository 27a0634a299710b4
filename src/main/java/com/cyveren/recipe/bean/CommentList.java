/*
 * Builds a two-level comment list from a comments array, found under result when that key exists
 * and at the top level otherwise. Each top-level Comment is filled with JsonBinder.fillObject. Its
 * replys array, when present, is then filled into child Comment objects that record the parent's
 * id in parentId. Replies are read one level deep only.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends Bean {

    private static final long serialVersionUID = 438003599843344264L;

    public ArrayList comments = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("result")) {
            jsonObject = jsonObject.getJSONObject("result");
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("comments");
            for (int i = 0; i < jsonArray.length(); i++) {
                Comment item = new Comment();

                JSONObject j = jsonArray.getJSONObject(i);
                JsonBinder.fillObject(j, item);

                // A comment whose replys array is missing or fails part-way is still added,
                // keeping the replies read so far, because this exception is swallowed.
                try {
                    JSONArray jArray = j.getJSONArray("replys");

                    for (int k = 0; k < jArray.length(); k++) {
                        Comment reply = new Comment();
                        JsonBinder.fillObject(jArray.getJSONObject(k), reply);
                        // parentId takes item.id as left by fillObject on item above, so item must
                        // be filled before its replies are read.
                        reply.parentId = item.id;
                        item.replys.add(reply);
                    }
                } catch (Exception e) {

                }
                comments.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Comment extends Bean {

        private static final long serialVersionUID = 7896050842957151574L;

        public int id;

        public int parentId;

        public int type;

        public int author_id;

        public String author_nick;

        public int author_verified;

        public String content;

        public String time;

        public String user_photo;

        public ArrayList replys = new ArrayList();
    }
}
