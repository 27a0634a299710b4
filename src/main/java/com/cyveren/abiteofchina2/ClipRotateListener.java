package com.cyveren.abiteofchina2;

import android.view.View;

class ClipRotateListener
        implements View.OnClickListener
{
    final ClipPhotoActivity activity;

    ClipRotateListener(ClipPhotoActivity paramClipPhotoActivity)
    {
        this.activity = paramClipPhotoActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Each click rotates photoView once; nothing is written until confirm.
        this.activity.photoView.rotate();
    }
}
