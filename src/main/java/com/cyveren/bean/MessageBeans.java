/*
 * Parses the "messages" array of "result" into MessageBean objects, each bound by JsonBinder from
 * the array element itself, and appends them to messages in response order.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBeans extends Bean {

    private static final long serialVersionUID = -5576827149062914288L;

    public ArrayList<MessageBean> messages = new ArrayList<MessageBean>();

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {

        JSONArray msgs = jo.getJSONObject("result").getJSONArray("messages");
        for (int i = 0; i < msgs.length(); i++) {
            MessageBean msgBean = (MessageBean) JsonBinder.toObject(msgs.getJSONObject(i), MessageBean.class);
            messages.add(msgBean);
        }
    }

    /**
     * Field holder for one message with no parsing of its own, so its values come entirely from
     * JsonBinder; UnreadMessagesBean reuses it for its message field.
     */
    public static class MessageBean extends Bean {
        private static final long serialVersionUID = 3596327071310654942L;

        public long id;

        public int type_id;

        public String object_id;

        public String user_id;

        public String createdate;

        public String content;

        public String object_image_url;

        public String url;

        public String avatar_url;

        public int author_verified;

        public int read_status;
    }
}
