/*
 * Builds a full-screen popup with a dimmed backdrop, whose lower part holds a vertical column of
 * item views supplied by an Adapter. The constructor lays out an empty weighted area above the
 * container and creates the focusable PopupWindow. setAdapter fills the container, tagging each
 * view with its position and giving it a click listener that receives this sheet. show displays
 * the popup and runs the animation returned by getStartAnimation, if there is one. setAdapter
 * never clears the container, so calling it twice appends a second set of items.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ActionSheet
{
	private LinearLayout	root;
	OnActionSheetListener	listener;
	private PopupWindow		popWindow;
	private LinearLayout	container;

	private Context	context;

	public ActionSheet(final Context context) {
		this.context = context;

		root = new LinearLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		// ARGB black at alpha 0x70, about 44 percent, dimming what lies behind.
		root.setBackgroundColor(0x70000000);
		final LinearLayout topLayout = new LinearLayout(context);
		// Weight 1 lets this empty area take the height the container leaves over, which pushes
		// the items to the bottom.
		topLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));

		// Touches on the backdrop above the items go to this listener, which is handed the sheet.
		topLayout.setOnClickListener(new ActionSheetHideClickListener(this));

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setPadding(40, 20, 40, 20);
		root.addView(topLayout);
		root.addView(container);

		popWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setFocusable(true);
	}

	public Animation getStartAnimation()
	{
		// Returning null means show runs no animation; a subclass can override this to supply one.
		return null;
	}

	public void hide()
	{
		popWindow.dismiss();
	}

	public void setAdapter(final Adapter adapter)
	{
		final int count = adapter.getCount();
		container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final Drawable drawable = adapter.getBackground();

		if (drawable != null) {
			container.setBackgroundDrawable(drawable);
		} else {
			// Without an adapter background the box is ARGB black at alpha 0xC0, about 75 percent.
			container.setBackgroundColor(0xC0000000);
		}

		for (int i = 0; i < count; i++) {
			final View v = adapter.getView(i);
			// The position is stored as an Integer tag so it can be read back from the clicked
			// view.
			v.setTag(Integer.valueOf(i));
			v.setOnClickListener(new ActionSheetItemClickListener(this));
			container.addView(v);
		}
	}

	public void setOnActionSheetClickListener(final OnActionSheetListener listener)
	{
		this.listener = listener;
	}

	public void show(final View v)
	{
		// The popup is sized to match its parent, so zero offsets make it cover the whole window.
		popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

		final Animation startAnimation = getStartAnimation();

		if (startAnimation != null) {

			container.startAnimation(startAnimation);
		}
	}

	public abstract static class Adapter
	{

		public abstract Drawable getBackground();

		public abstract int getCount();

		public abstract View getView(int position);
	}

	public interface OnActionSheetListener
	{
		public void onClick(View v, int position);
	}
}
