package com.cyveren.lib.analytics;

import android.content.Context;

import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;
import java.util.Set;

public class AnalyticsStore {
    private String path;
    private Context context;

    private final Object lock = new Object();
    public AnalyticsStore(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public ArrayList<AnalyticsBean> readAll(Context context) {
        ArrayList<AnalyticsBean> entries = new ArrayList<AnalyticsBean>();
        try {
            synchronized (lock) {
                DiskCache cache = new DiskCache(this.path);
                ArrayList<String> ids = cache.getEntries();
                for (String fname : ids) {
                    try {
                        AnalyticsBean entry = (AnalyticsBean) cache.getOrNull(fname);
                        entries.add(entry);
                    } catch (Exception ex) {
                        AppLogger.logThrowable(ex);
                        try {
                            cache.remove(fname);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e2) {
            AppLogger.logThrowable(e2);
        }

        return entries;
    }
    
    public void clearAll()
    {
        synchronized (lock) {
            DiskCache cache = new DiskCache(path);
            cache.clear();
        }
    }

    /** Removes the entries whose JSON text is in sent. */
    public void remove(Set<String> sent) {
        synchronized (lock) {
            DiskCache cache = new DiskCache(path);
            for (String fname : cache.getEntries()) {
                AnalyticsBean entry = (AnalyticsBean) cache.getOrNull(fname);
                if (entry != null && sent.contains(entry.toJSONString()))
                    cache.remove(fname);
            }
        }
    }

    public void save(AnalyticsBean entry) {
        if (entry == null) {
            return;
        }
        try {
			synchronized (lock) {
				String fname = entry.item_id + "_" + entry.data1;
				DiskCache cache = new DiskCache(path);
				AppLogger.error("path : " + path);
				AnalyticsBean lastBean = (AnalyticsBean) cache.getOrNull(fname);
				if (lastBean == null) {
					cache.putObject(fname, entry);
				} else {
					lastBean.data1 = entry.data1;
					lastBean.data2 += entry.data2;
					lastBean.data3 += entry.data3;
					lastBean.data4 = entry.data4;
					cache.putObject(fname, lastBean);
				}
			}
		} catch (Exception e2) {
			AppLogger.logThrowable(e2);
		}
    }

}
