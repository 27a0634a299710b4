/*
 * Reads two arrays from the "result" object, "apks" and "promo_apks". For each element it takes
 * the nested "apk" object and binds it into an ApkBean. Regular entries go to beans and promoted
 * ones to promoBeans, both in response order.
 */
package com.cyveren.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkBeanList extends Bean {
    private static final long serialVersionUID = -9128199829381161273L;

    public ArrayList<ApkBean> promoBeans;
    public ArrayList<ApkBean> beans;

    public ApkBeanList() {
        promoBeans = new ArrayList<ApkBean>();
        beans = new ArrayList<ApkBean>();
    }

    @Override
    protected void onParseJson(JSONObject jo) throws IllegalAccessException, InstantiationException, JSONException {
        // Both arrays are required: a missing key throws JSONException, and because "apks" is read
        // first, a failure in the promo array leaves beans already filled.
        JSONArray appsJSONArray = jo.getJSONObject("result").getJSONArray("apks");
        for (int i = 0; i < appsJSONArray.length(); i++) {
            ApkBean bean = (ApkBean) JsonBinder.toObject(appsJSONArray.getJSONObject(i).getJSONObject("apk"), ApkBean.class);
                beans.add(bean);
        }

        JSONArray promo_appsJSONArray = jo.getJSONObject("result").getJSONArray("promo_apks");
        for (int i = 0; i < promo_appsJSONArray.length(); i++) {
            ApkBean bean = (ApkBean) JsonBinder.toObject(promo_appsJSONArray.getJSONObject(i).getJSONObject("apk"), ApkBean.class);
                promoBeans.add(bean);
        }
    }

    public static class ApkBean extends Bean {
        private static final long serialVersionUID = 738723674599901613L;

        public int client;
        public String vendor;
        public String name;
        public String title;
        public String content;
        public String icon;
        public String version;
        public String download_url;
        public String app_open_url;

        /**
         * When onParseJson runs on an ApkBean, its fields are bound from the "result" object; any
         * exception is swallowed and the fields keep the values they had.
         */
        @Override
        protected void onParseJson(JSONObject jo) {
            try {
                JSONObject jsonObject = jo.getJSONObject("result");
                JsonBinder.fillObject(jsonObject, this);
            } catch (Exception e) {

            }
        }
    }
}
