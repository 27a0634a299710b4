/*
 * Click handler that sets the clip photoView's scale to 3. Scale4ClickListener differs only in
 * using 4.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class Scale3ClickListener
        implements View.OnClickListener
{
    final ClipPhotoActivity activity;

    Scale3ClickListener(ClipPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.photoView.setScale(3);
    }
}
