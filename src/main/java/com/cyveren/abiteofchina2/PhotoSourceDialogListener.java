/*
 * Maps the chosen dialog entry to an action: index 0 calls pickPhoto, index 1 calls openCamera,
 * and any other index is ignored.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

	    final BaseActivity activity;
	    PhotoSourceDialogListener(BaseActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        if (which == 0) {
	            activity.pickPhoto();
	        } else if (which == 1) {
	            activity.openCamera();
	        }
	    }

	}
