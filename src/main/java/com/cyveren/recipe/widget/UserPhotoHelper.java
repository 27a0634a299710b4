/*
 * Shows or hides a user's verification badge on an ImageView, found by id under the given root. A
 * value of 0 hides it, 1 shows the personal mark and 2 shows the business mark. Any other value
 * leaves the view as it was. The Big variant does the same with a different view id and larger
 * drawables.
 */
package com.cyveren.recipe.widget;

import android.view.View;
import android.widget.ImageView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserBean;

public class UserPhotoHelper {
	public static void setVerifiedMark(View root, int verified) {
		ImageView img = ((ImageView) root.findViewById(R.id.user_photo_img_mark));
		if (verified == 0) {
			img.setVisibility(View.GONE);
		} else if (verified == 1) {
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.presonal_mark);
		} else if (verified == 2) {
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.business_mark);
		}

	}

	/**
	 * Reads the verified value from the bean and applies the same rules.
	 */
	public static void setVerifiedMark(View root, UserBean ub) {
		setVerifiedMark(root, ub.verified);
	}

	public static void setVerifiedMarkBig(View root, int verified) {
		ImageView img = ((ImageView) root.findViewById(R.id.user_photo_img_mark_big));
		if (verified == 0) {
			img.setVisibility(View.GONE);
		} else if (verified == 1) {
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.presonal_mark_big);
		} else if (verified == 2) {
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.business_mark_big);
		}
	}
}
