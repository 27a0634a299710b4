/*
 * Starts a fresh search from the trimmed text in the search box, or shows a toast asking for input
 * when that text is empty.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.view.View;
import android.widget.Toast;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.StringUtils;

class SearchClickListener implements View.OnClickListener {

    final WXEntryActivity activity;


    SearchClickListener(final WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = activity.searchEdit.getEditableText().toString().trim();
        if (StringUtils.isEmpty(activity.keyword)) {
            Util.showToastText(activity.activityContext, "请输入要搜索的内容", Toast.LENGTH_LONG);
        } else {
            // A new search resets the state first: it clears the old rows, shows the footer and
            // restarts paging at 0. A later failure is then treated as an empty first page.
            activity.recipes.clear();
            activity.adapter.notifyDataSetChanged();
            activity.netWorkView.setVisibility(View.VISIBLE);
            activity.offset = 0;
            activity.loadRecipes();
        }
    }

}
