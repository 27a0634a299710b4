package com.cyveren.abiteofchina2;

import android.view.View;

class ClipCancelListener
        implements View.OnClickListener
{
    final ClipPhotoActivity activity;

    ClipCancelListener(ClipPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Finishes without calling setResult, unlike the confirm listener's RESULT_OK.
        this.activity.finish();
    }
}
