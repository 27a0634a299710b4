/*
 * Click handler that sets the clip photoView's scale to 4. Scale3ClickListener differs only in
 * using 3.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class Scale4ClickListener
        implements View.OnClickListener
{
    final ClipPhotoActivity activity;

    Scale4ClickListener(ClipPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.photoView.setScale(4);
    }
}
