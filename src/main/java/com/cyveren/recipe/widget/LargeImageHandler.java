/*
 * Receives loaded images on the thread whose looper this handler uses, and shows them in the large
 * image viewer.
 */
package com.cyveren.recipe.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class LargeImageHandler extends Handler {
	LargeImageHandler(LargeSingleImageViewer largeSingleImageViewer) {
		this.owner = largeSingleImageViewer;
	}

	final LargeSingleImageViewer owner;

	@Override
	public void handleMessage(Message msg) {
		// obj holds the loaded url and its drawable
		if (msg.what == 0 && msg.obj != null) {
			Object[] objs = (Object[]) msg.obj;
			String url = (String) objs[0];
			BitmapDrawable bd = (BitmapDrawable) objs[1];
			// Drops results for any URL other than the one currently shown, so a slow earlier load
			// cannot replace a newer image. The stored bitmap is what the save button writes.
			if (url.equals(owner.url) && bd != null) {
				owner.bitmap = bd.getBitmap();
				owner.resetImageView(owner.diaryImageView, owner.bitmap);
			}
		}
	}
}
