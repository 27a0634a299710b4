/*
 * Binds a menu response onto this bean, reading from the result object when present and otherwise
 * from the top level. Scalar fields are filled by JsonBinder, then the author and the two ads are
 * bound separately, and failures in those steps are logged rather than thrown.
 */
package com.cyveren.recipe.bean;

import com.cyveren.bean.AdsBean;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.bean.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuBean extends Bean {
	private static final long serialVersionUID = 8849671382072898175L;
	
	public int id;
	public String title;
	public String description;
	public String cover_url;
	public String thumb_url;
	public String act_des;
	public com.cyveren.bean.UserBean author;
	public String create_time;
	public com.cyveren.bean.AdsBean.AdBean flt_ad;
	public com.cyveren.bean.AdsBean.AdBean btm_ad;
	@Override
	protected void onParseJson(JSONObject jo) throws JSONException {
		JSONObject result;
		if(jo.has("result")){
			result = jo.getJSONObject("result");
		}else{
			result = jo;
		}
		JsonBinder.fillObject(result, this);
		try{
			author = (com.cyveren.bean.UserBean) JsonBinder.toObject(result.getJSONObject("author"), com.cyveren.bean.UserBean.class);
		}catch(Exception e){
			AppLogger.logThrowable(e);
		}
		// Both ads share one try, so a failure on btm_ad also skips flt_ad; an absent ad key
		// leaves its field null.
		try{
			if (result.has("btm_ad")) {
				btm_ad = new AdsBean.AdBean();
				JsonBinder.fillObject(result.getJSONObject("btm_ad"), btm_ad);
			}
			if (result.has("flt_ad")) {
				flt_ad = new AdsBean.AdBean();
				JsonBinder.fillObject(result.getJSONObject("flt_ad"), flt_ad);
			}
		}catch(Exception e){
			AppLogger.logThrowable(e);
		}
	}
	
}
