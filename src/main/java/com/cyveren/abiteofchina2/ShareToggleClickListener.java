package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.recipe.widget.TitleBar;

/**
 * The 分享 button on the right of the recipe, dish and menu title bars. It shows the screen's
 * share widget, or hides it when it is open, as a dish card's share button does.
 */
class ShareToggleClickListener implements View.OnClickListener {
	private final ShareWidget shareWidget;

	ShareToggleClickListener(final ShareWidget shareWidget) {
		this.shareWidget = shareWidget;
	}

	static void addButton(final TitleBar titleBar, final ShareWidget shareWidget) {
		final View layout = View.inflate(titleBar.getContext(), R.layout.v_title_right_btn, null);
		titleBar.addRightView(layout);
		final TextView button = (TextView) layout.findViewById(R.id.title_right_btn);
		button.setBackgroundResource(R.drawable.title_share);
		button.setText("分享");
		button.setOnClickListener(new ShareToggleClickListener(shareWidget));
	}

	@Override
	public void onClick(final View v) {
		if (shareWidget.getVisibility() == View.VISIBLE) {
			shareWidget.hide();
		} else {
			shareWidget.show();
		}
	}
}
