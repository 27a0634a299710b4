/*
 * Request callback for the recommended apps list. Both outcomes are posted to the activity's
 * handler: success as a RecommendAppsSuccessRunnable holding the bean, and failure as a
 * RecommendAppsErrorRunnable holding the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

/**
 * 加载推荐应用的请求回调，结果为{@link com.cyveren.bean.ApkBeanList}
 */
class RecommendAppsRequestCallback extends ApiRequest.Callback2 {
    final RecommendAppsActivity activity;

    RecommendAppsRequestCallback(RecommendAppsActivity activity, Class cs) {
        super(cs);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Bean bean) {
        // 切换到主线程，刷新UI
        activity.handler.post(new RecommendAppsSuccessRunnable(this, bean));
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new RecommendAppsErrorRunnable(this, e));
    }
}
