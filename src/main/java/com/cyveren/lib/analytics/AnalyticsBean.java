/*
 * A serializable usage record, kept by the analytics stores and turned into the JSON objects that
 * toJsonArray collects for upload.
 */
package com.cyveren.lib.analytics;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBean extends Bean {

	private static final long serialVersionUID = -7226631103512491602L;
	/**
	 * Selects the store: 1 for the basePath store, any other value for the matching
	 * TypedAnalyticsStore.
	 */
	public int type ;
    public String time;
    public String ver;
    public int item_id;
    /**
     * Counters that the stores add together when an entry with the same item_id and data1 key is
     * saved again; data4 is replaced instead.
     */
    public int data1, data2, data3;
    public String data4;
    
    /**
     * Returns null if any put fails, so callers must check the result.
     */
    public JSONObject toJSON() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("type", type);
            json.put("time", time);
            json.put("ver", ver);
            json.put("item_id", item_id);
            json.put("data1", data1);
            json.put("data2", data2);
            json.put("data3", data3);
            json.put("data4", data4);
        } catch (JSONException e) {
            AppLogger.logThrowable(e);
            json = null;
        }
        return json;

        
    }
    
    

    /**
     * This text is what the stores' remove compares against uploaded elements, so a bean whose
     * fields changed after upload no longer matches.
     */
    public String toJSONString() {
        
        JSONObject json = toJSON();
        if (json.equals("")) {
            return "";
        }
        return json.toString();
    }

    
}
