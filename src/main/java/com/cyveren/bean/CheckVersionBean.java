/*
 * Reads the required "d_url" and "des" strings from the "result" object; remark is never filled by
 * this parsing and stays null.
 */
package com.cyveren.bean;

import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证版本
 */

public class CheckVersionBean extends Bean {
    private static final long serialVersionUID = 4956784218421309869L;
    public String d_url; // 更新url
    public String des; // 描述
    public String remark; // 备注

    @Override
    protected void onParseJson(JSONObject jo) throws JSONException {
        JSONObject info = jo.getJSONObject("result");
        d_url = info.getString("d_url");
        des = info.getString("des");
    }
}
