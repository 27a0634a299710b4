/*
 * Builds an ordered list of upgrade entries from a JSON array string. A null or empty string gives
 * an empty list, and a parse failure is logged, keeping the entries added before it.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

import org.json.JSONArray;

public class UpgradeBeans extends Bean {
	private static final long serialVersionUID = -543549826872300125L;
	public ArrayList<UpgradeBean> upgrade = new ArrayList<UpgradeBean>();

	public UpgradeBeans(String infos) {
		try {
			if (!StringUtils.isEmpty(infos)) {
				JSONArray infosArray = new JSONArray(infos);
				for (int i = 0; i < infosArray.length(); i++) {
					UpgradeBean bean = (UpgradeBean) JsonBinder.toObject(infosArray.getJSONObject(i), UpgradeBean.class);
					// Compared only with the first entry: higher priority goes to the end, otherwise to the front
					if(upgrade.size()==0){
						upgrade.add(bean);
					}else{
						// Equal priority goes to the front. For example, priorities 5, 3, 7 give
						// [5], then [3, 5], then [3, 5, 7], while 5, 7, 6 end as [5, 7, 6].
						if(upgrade.get(0).priority<bean.priority)
							upgrade.add(bean);
						else
							upgrade.add(0,bean);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
	
	public static class UpgradeBean extends Bean{
		private static final long serialVersionUID = -8726375809678407814L;
		public String text;
		public int type;
		public int priority;
		public String url;
	}
}
