/*
 * Shows a full-screen popup with a dimmed backdrop and a centered box that holds a message and a
 * single button labeled "返回". The constructor builds the backdrop, gives it a click listener that
 * receives this view, and creates the focusable PopupWindow. setMessage must run before show to
 * put any content in the box. Because it first removes all child views, calling it again replaces
 * the message instead of stacking a second one. show displays the popup and runs the animation
 * returned by getStartAnimation when it is not null.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class AlertView
{

	/**
	 * LinearLayout.LayoutParams takes raw pixels, so the button is 250 by 40 pixels whatever the
	 * screen density.
	 */
	public static final int			BUTTON_WIDTH	= 250;
	public static final int			BUTTON_HEIGHT	= 40;
	private LinearLayout			root;
	private PopupWindow				popWindow;
	private LinearLayout			container;

	private Context	context;

	public AlertView(final Context context) {
		this.context = context;

		root = new LinearLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0x70000000);
		// Thirty pixels of top and bottom padding keep the centered box off the screen edges.
		root.setPadding(0, 30, 0, 30);
		// Clicks anywhere on the backdrop reach this listener along with the alert.
		root.setOnClickListener(new AlertViewHideClickListener(this));
		root.setGravity(Gravity.CENTER);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setPadding(40, 20, 40, 20);
		root.addView(container);

		popWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setFocusable(true);
	}

	public Animation getStartAnimation()
	{
		// Null means show skips the animation; override this to supply one.
		return null;
	}

	public void hide()
	{
		popWindow.dismiss();
	}

	public void setMessage(final String message)
	{
		// Clearing first makes repeated calls replace the message rather than append to it.
		container.removeAllViews();
		container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// ARGB black at alpha 0xC0 sets the box apart from the lighter alpha 0x70 backdrop.
		container.setBackgroundColor(0xC0000000);
		final TextView messageTV = new TextView(this.context);
		messageTV.setTextColor(Color.WHITE);
		// The single-argument setTextSize takes scaled pixels, unlike the pixel-based button
		// dimensions.
		messageTV.setTextSize(15);
		messageTV.setText(message);
		container.addView(messageTV);
		Button button = new Button(this.context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(25);
		button.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
		layoutParams.setMargins(0, 10, 0, 10);
		button.setLayoutParams(layoutParams);
		button.setText("返回");
		// The button gets its own listener, separate from the backdrop's, which is also handed
		// this alert.
		button.setOnClickListener(new AlertViewDismissClickListener(this));
		container.addView(button);
	}

	public void show(final View v)
	{
		popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

		final Animation startAnimation = getStartAnimation();

		if (startAnimation != null) {

			container.startAnimation(startAnimation);
		}
	}

	public abstract static class Adapter
	{
		public abstract OnClickListener getClickListener();
		public abstract int getCount();

		public abstract String getText(int position);
	}

	public interface OnClickListener
	{
		public void onClick(int position, String text);
	}
}
