/*
 * Reads an unread-status response: scalar counts are bound from "result" by JsonBinder, the nested
 * "message" object becomes a MessageBean, and the "unread_detail" array becomes per-type counts.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMessagesBean extends Bean {
    private static final long serialVersionUID = 3508881983847625856L;

    public int unread_count; // 总的未读数目

    public int new_unread_count; // 新的未读数目

    public int message_type;

    public MessageBeans.MessageBean message;

    public int followers_count; // 粉丝数目

    public int followings_count; // 关注数目

    public ArrayList<UnreadDetail> unread_detail = new ArrayList<UnreadMessagesBean.UnreadDetail>();

    /**
     * Never touched by parsing and starts false.
     */
    public boolean hasShown = false;

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
        JSONObject result = jo.getJSONObject("result");
        JsonBinder.fillObject(result, this);
        // The "message" key is required; without it JSONException leaves onParseJson before
        // unread_detail is read.
        message = (MessageBeans.MessageBean) JsonBinder.toObject(result.getJSONObject("message"), MessageBeans.MessageBean.class);
        // The detail list is optional: a missing or malformed array is logged, and entries parsed
        // before the failure stay in unread_detail.
        try {
            JSONArray details = result.getJSONArray("unread_detail");
            for (int i = 0; i < details.length(); i++) {
                UnreadDetail detail = (UnreadDetail) JsonBinder.toObject(details.getJSONObject(i), UnreadDetail.class);
                unread_detail.add(detail);
            }

        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    public static class UnreadDetail extends Bean {

        private static final long serialVersionUID = -2377211008624145622L;

        public int type;

        public int count;
    }
}
