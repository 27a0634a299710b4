/*
 * A share button whose icon is a state-list drawable and whose label sits below it. setData builds
 * the drawable from a ShareIconData and applies both icon and text to child views found by id.
 * ShareIconData is the value object that carries the two icon resource ids, the label and a bound
 * flag.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;

public class ShareIcon extends LinearLayout {
	public ShareIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The focused, selected and pressed states all use statePressedIcon, and every other state
	 * uses stateNormalIcon.
	 */
	public void setData(ShareIconData d) {
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { (android.R.attr.state_focused) }, getResources().getDrawable(d.statePressedIcon));
		sld.addState(new int[] { (android.R.attr.state_selected) }, getResources().getDrawable(d.statePressedIcon));
		sld.addState(new int[] { (android.R.attr.state_pressed) }, getResources().getDrawable(d.statePressedIcon));
		// The empty state set matches everything, and StateListDrawable picks the first match, so
		// this fallback must be added last.
		sld.addState(new int[] {}, getResources().getDrawable(d.stateNormalIcon));
		((TextView) findViewById(R.id.icon)).setBackgroundDrawable(sld);

		((TextView) findViewById(R.id.text)).setText(d.text);
	}

	/**
	 * The first constructor argument becomes stateNormalIcon and the second becomes
	 * statePressedIcon.
	 */
	public static class ShareIconData {
		public int statePressedIcon;

		public int stateNormalIcon;

		public String text;

		/**
		 * Set only by the constructor and read through bind().
		 */
		private boolean bind;

		public boolean bind() {
			return bind;
		}

		public ShareIconData(int resId_bind, int resId_unbind, String text, boolean bind) {
			this.bind = bind;
			stateNormalIcon = resId_bind;
			statePressedIcon = resId_unbind;
			this.text = text;
		}
	}

}
