/*
 * Saves the viewer's current bitmap to the device's image gallery through MediaStore.
 */
package com.cyveren.recipe.widget;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

class LargeImageSaveClick implements View.OnClickListener {
	LargeImageSaveClick(LargeSingleImageViewer largeSingleImageViewer) {
		this.owner = largeSingleImageViewer;
	}

	final LargeSingleImageViewer owner;

	@Override
	public void onClick(View v) {
		ContentResolver cr = owner.context.getContentResolver();
		// If no bitmap has loaded yet, the tap does nothing.
		if (owner.bitmap != null) {
			// Uses the current time in milliseconds as the title. insertImage returns null on
			// failure, so the success toast appears only when the insert worked.
			if (MediaStore.Images.Media.insertImage(cr, owner.bitmap, System.currentTimeMillis() + "", "From Example YummyDiary") != null) {
				Toast.makeText(owner.context, "成功保存到相册", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
