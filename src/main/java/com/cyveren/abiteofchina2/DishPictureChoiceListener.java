/*
 * Dialog click handler: item 0 picks a photo and item 1 opens the camera on the given activity,
 * and any other index does nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class DishPictureChoiceListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DishPictureChoiceListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.pickPhoto();
                break;
            case 1:
                activity.openCamera();
                break;
            default:
                break;
        }
    }
}
