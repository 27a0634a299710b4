/*
 * Parses the result object of an episode listing into three lists. episodes is required, while
 * top_headlines and bottom_headlines are each read only when their key exists. Episodes become
 * EpisodeBean objects that fill their fields with JsonBinder.fillObject and add top and bottom ads
 * when t_ad or b_ad is present. Headlines are parsed by RecommBean.HeadLine. A JSONException
 * propagates to the caller, keeping the elements added before it.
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
 * 舌尖列表
 */
public class EpisodesBean extends Bean {

    private static final long serialVersionUID = 1406081782008552622L;

    public ArrayList episodes = new ArrayList();

    public ArrayList top_headlines = new ArrayList();

    public ArrayList bottom_headlines = new ArrayList();

    @Override
    protected void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, JSONException {
        JSONObject j = jsonObject.getJSONObject("result");

        JSONArray jsonArray = j.getJSONArray("episodes");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            EpisodeBean episodeBean = new EpisodeBean();
            episodeBean.onParseJson(object);
            episodes.add(episodeBean);
        }
        // The has() checks let an absent headline section leave its list empty instead of
        // throwing. The jsonArray variable is simply reused for each section.
        if (j.has("top_headlines")) {
            jsonArray = j.getJSONArray("top_headlines");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                RecommBean.HeadLine headLine = new RecommBean.HeadLine();
                headLine.onParseJson(object);
                top_headlines.add(headLine);
            }
        }
        if (j.has("bottom_headlines")) {
            jsonArray = j.getJSONArray("bottom_headlines");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                RecommBean.HeadLine headLine = new RecommBean.HeadLine();
                headLine.onParseJson(object);
                bottom_headlines.add(headLine);
            }
        }
    }

    public static class EpisodeBean extends Bean {

        private static final long serialVersionUID = 7420691515831023860L;

        public int id;

        public String t;

        public String des;

        public String e_img;

        public String v_img;

        public String v_s;

        public AdsBean.AdBean t_ad;

        public AdsBean.AdBean b_ad;

        /**
         * Declared public, so other code can parse a single episode object directly.
         */
        @Override
        public void onParseJson(JSONObject jsonObject) throws IllegalAccessException,
                InstantiationException, JSONException {
            JsonBinder.fillObject(jsonObject, this);
            // Each ad is built only when its key exists, otherwise t_ad or b_ad stays null. Unlike
            // DailyRecommendBean headlines, these ads are not filtered by expiry or effect here.
            if (jsonObject.has("t_ad")) {
                JSONObject j_t_ad = jsonObject.getJSONObject("t_ad");
                t_ad = (AdsBean.AdBean) JsonBinder.toObject(j_t_ad, AdsBean.AdBean.class);
            }
            if (jsonObject.has("b_ad")) {
                JSONObject j_b_ad = jsonObject.getJSONObject("b_ad");
                b_ad = (AdsBean.AdBean) JsonBinder.toObject(j_b_ad, AdsBean.AdBean.class);
            }
        }
    }
}
