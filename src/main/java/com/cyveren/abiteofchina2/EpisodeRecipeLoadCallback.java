/*
 * Forwards an episode's recipe load result to the activity handler, wrapping success with its bean
 * and failure with its exception in tasks that do the UI work.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class EpisodeRecipeLoadCallback extends ApiRequest.Callback2 {
    final EpisodeDetailActivity activity;

    EpisodeRecipeLoadCallback(EpisodeDetailActivity activity, Class beanClass) {
        super(beanClass);

        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
        activity.handler.post(new EpisodeRecipeLoadSuccessTask(this, bean));
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new EpisodeRecipeLoadFailureTask(this, e));
    }
}
