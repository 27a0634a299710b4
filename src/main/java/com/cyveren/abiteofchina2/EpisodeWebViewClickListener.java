/*
 * Opens WebViewActivity for the current episode, passing the episode's v_s field as the page URL
 * extra and its t field as the title extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class EpisodeWebViewClickListener implements View.OnClickListener {

    final EpisodeDetailActivity activity;
    EpisodeWebViewClickListener(EpisodeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("web_view_url", activity.episode.v_s);
        intent.putExtra("web_view_title", activity.episode.t);
        activity.startActivity(intent);
    }
}
