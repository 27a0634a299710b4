/*
 * Handles the download button of a recommended app row. It first tries to open the app through its
 * app_open_url, and falls back to the download only if AppLauncher reports failure. On Wi-Fi the
 * download URL from appCache at this row's position is opened directly with an ACTION_VIEW intent.
 * Otherwise a confirmation dialog naming the app is shown, and its positive button hands off to
 * RecommendAppsDownloadConfirmListener.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveren.appsupport.AppLauncher;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.ApkBeanList;

class RecommendAppsItemClickListener implements View.OnClickListener {
    final RecommendAppsAdapter adapter;
    private final ApkBeanList.ApkBean bean;
    private final int position;

    RecommendAppsItemClickListener(RecommendAppsAdapter adapter, ApkBeanList.ApkBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!AppLauncher.launchAppUrl(adapter.activity.activityContext, bean.app_open_url)) {
            if (Toasts.isWifiConnected(adapter.activity.getApplicationContext())) {
                Uri uri = Uri.parse(((ApkBeanList.ApkBean) adapter.activity.appCache.get(position)).download_url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                adapter.activity.startActivity(intent);
            } else {
                DialogInterface.OnClickListener listener = new RecommendAppsDownloadConfirmListener(this, position);
                // The cancel button gets no listener, so tapping it only dismisses the dialog.
                Toasts.newDialogBuilder(adapter.activity.activityContext)
                        .setTitle("提示")
                        .setMessage("确认下载" + ((ApkBeanList.ApkBean) adapter.activity.appCache.get(position)).name + "？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", listener)
                        .show();
            }
        }
    }
}
