/*
 * Positive-button handler for a confirm dialog in the paired app view. It opens WebViewActivity
 * with the trimmed download address and the name of the app at the stored position.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyveren.bean.ApkBeanList;

/**
 * 确认对话框的确定按钮，在网页中打开下载地址
 */
class RecommendAppsWebViewDialogListener implements DialogInterface.OnClickListener {
    final RecommendAppsActivity.AppPairItem pairItem;
    private final int position;

    RecommendAppsWebViewDialogListener(RecommendAppsActivity.AppPairItem appPairItem, int position) {
        pairItem = appPairItem;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(pairItem.activity.getApplicationContext(), WebViewActivity.class);
        // Reads from the activity's apps list, which holds the promoted entries, not from
        // appCache.
        intent.putExtra("web_view_url", ((ApkBeanList.ApkBean) pairItem.activity.apps.get(position)).download_url.trim());
        intent.putExtra("web_view_title", ((ApkBeanList.ApkBean) pairItem.activity.apps.get(position)).name);
        pairItem.activity.startActivity(intent);
    }
}
