/*
 * Background thread that shares the current recipe, dish or menu as an Evernote note. It picks the
 * title, HTML content and image according to shareType, then maps the image to its local cache
 * path. The image is attached only if that cached file exists.
 */
package com.cyveren.recipe.widget;

import java.io.File;

import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.SocialShare;
import com.cyveren.social.evernote.EvernoteShare;

class ShareWidgetShareThread extends Thread {
	ShareWidgetShareThread(ShareWidget shareWidget) {
		this.owner = shareWidget;
	}

	final ShareWidget owner;

	public void run() {
		EvernoteShare cloudShare = new EvernoteShare(owner.activityContext);
		String sImagePath = "";
		String content = "";
		String title = "";
		// share types: 1 recipe, 2 dish, 3 menu
		if (owner.shareType == ShareWidget.SHARE_TYPE_RECIPE) {
			// A null bean for the chosen type leaves the title, content and image path as empty
			// strings. The same happens when shareType matches none of the branches.
			if (owner.recipe != null) {
				if (!StringUtils.isEmpty(owner.recipe.photo_path))
					sImagePath = owner.recipe.photo_path;
				title = owner.recipe.title;
				content = SocialShare.buildRecipeHtml(owner.recipe, "evernote", false);
			}
		} else if (owner.shareType == ShareWidget.SHARE_TYPE_DISH) {
			if (owner.dish != null) {
				if (!StringUtils.isEmpty(owner.dish.image))
					sImagePath = owner.dish.image;
				title = owner.dish.cook_title;
				content = SocialShare.buildDishHtml(owner.dish, "evernote", false);
			}
		} else if (owner.shareType == ShareWidget.SHARE_TYPE_MENU) {
			if (owner.menu != null) {
				if (!StringUtils.isEmpty(owner.menu.cover_url))
					sImagePath = owner.menu.cover_url;
				title = owner.menu.title;
				content = SocialShare.buildMenuHtml(owner.menu, "evernote", false);
			}
		}

		// Converts the image reference to its local cached file, so the note can attach only
		// images already in the cache.
		sImagePath = ImageLoader.getCachePath(owner.activityContext, sImagePath);
		File image = null;
		try {
			// new File throws NullPointerException for a null path. The catch leaves image null,
			// so the note is shared without an image.
			image = new File(sImagePath);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		if (image != null && image.exists()) {
			cloudShare.shareNote(sImagePath, title, content);
		} else {
			cloudShare.shareNote("", title, content);
		}
	}
}
