/*
 * Positive-button handler of the download confirmation dialog. It opens WebViewActivity with the
 * download address and name of the app at the stored position in appCache. Any exception while
 * building or starting the intent is logged, and the click then does nothing further.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyveren.bean.ApkBeanList;
import com.cyveren.lib.util.AppLogger;

class RecommendAppsDownloadConfirmListener implements DialogInterface.OnClickListener {
    final RecommendAppsItemClickListener clickListener;
    private final int position;

    RecommendAppsDownloadConfirmListener(RecommendAppsItemClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(clickListener.adapter.activity.getApplicationContext(), WebViewActivity.class);
            // Both extras are read from the list's appCache at the row's position.
            intent.putExtra("web_view_url", ((ApkBeanList.ApkBean) clickListener.adapter.activity.appCache.get(position)).download_url.trim());
            intent.putExtra("web_view_title", ((ApkBeanList.ApkBean) clickListener.adapter.activity.appCache.get(position)).name);
            clickListener.adapter.activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}
