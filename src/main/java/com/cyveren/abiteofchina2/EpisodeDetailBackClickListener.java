package com.cyveren.abiteofchina2;

import android.view.View;

class EpisodeDetailBackClickListener implements View.OnClickListener {

    final EpisodeDetailActivity activity;
    EpisodeDetailBackClickListener(EpisodeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back control just finishes the activity; no result is set.
        activity.finish();
    }
}
