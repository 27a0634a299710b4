/*
 * Keeps AnalyticsBean objects on disk in one directory, keyed by item_id and data1 so that
 * repeated events fold into one entry. Analytics uses it for type 1 and builds a new instance for
 * each call. readAll feeds uploads, remove deletes what an upload carried, and clearAll empties
 * the directory.
 */
package com.cyveren.lib.analytics;

import android.content.Context;

import com.cyveren.lib.cache2.DiskCache;
import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsStore {
    private String path;
    private Context context;

    /**
     * Per instance, unlike the static lock in TypedAnalyticsStore, so it only orders calls made
     * through the same object.
     */
    private final Object lock = new Object();
    public AnalyticsStore(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * An entry that fails to load or cast is logged and deleted so it is not hit again. A null
     * from getOrNull is added as is, and toJsonArray filters it out.
     */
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

    /** Removes one entry for each JSON text in sent, taking the text out of sent. */
    public void remove(List<String> sent) {
        synchronized (lock) {
            DiskCache cache = new DiskCache(path);
            // List.remove drops only the first equal text, so two identical entries and one
            // uploaded copy delete one file. An entry edited after the upload text was taken no
            // longer matches and stays.
            for (String fname : cache.getEntries()) {
                AnalyticsBean entry = (AnalyticsBean) cache.getOrNull(fname);
                if (entry != null && sent.remove(entry.toJSONString()))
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
				// For item 5 with data1 3, the key is 5_3.
				String fname = entry.item_id + "_" + entry.data1;
				// While an upload is on its way, the entry is kept apart from the one that went out.
				if (AnalyticsSender.getInstance().uploading)
					fname += "_" + System.nanoTime();
				DiskCache cache = new DiskCache(path);
				AppLogger.error("path : " + path);
				AnalyticsBean lastBean = (AnalyticsBean) cache.getOrNull(fname);
				// Merge example: stored data2 4 plus new data2 1 gives 5, and data3 adds the same
				// way. data1 and data4 take the new values.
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
