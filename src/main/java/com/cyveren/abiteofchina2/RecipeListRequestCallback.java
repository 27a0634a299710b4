/*
 * Callback for a recipe list request whose result class is passed to the base class. Success goes
 * to the activity's postResult with the refresh flag, and failure is posted to the activity's
 * handler as a RecipeListErrorRunnable.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

/**
 * 浏览菜谱列表，菜谱列表请求的回调
 */
class RecipeListRequestCallback extends ApiRequest.Callback2 {

    final RecipeListActivity activity;
    private final boolean refresh;// 下拉刷新时需要重置数据；上拉加载更多时追加显示

    RecipeListRequestCallback(RecipeListActivity activity, Class cs, boolean refresh) {
        super(cs);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(final Bean bean) {
        activity.postResult(bean, refresh);
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new RecipeListErrorRunnable(this, e));
    }
}
