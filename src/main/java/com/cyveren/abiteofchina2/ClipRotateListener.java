/*
 * Passes a button click to ClipPhotoActivity's photoView, which rotates the image being clipped.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class ClipRotateListener
        implements View.OnClickListener
{
    final ClipPhotoActivity activity;

    ClipRotateListener(ClipPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.photoView.rotate();
    }
}
