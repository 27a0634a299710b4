/*
 * A bottom tab bar with four tabs, whose layouts are found by id. onFinishInflate gives each tab
 * its own click handler, and each handler is passed this bar. setFocus records the focused tab and
 * repaints every tab's background, so that only that tab shows the highlight.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyveren.abiteofchina2yq.R;

public class TabBar extends RelativeLayout {

	OnTabBarButtonClickListener clickListener;

	/**
	 * Tab indices; they must match the order of idsLayout.
	 */
	public static final int TAB_BAR_FOUND = 0;
	public static final int TAB_BAR_RECIPE = 1;
	public static final int TAB_BAR_INGREDIENT = 2;
	public static final int TAB_BAR_ACTIVITY = 3;

	/**
	 * Each drawable is loaded once and shared by every tab that uses it.
	 */
	private Drawable normalDrawable = getResources().getDrawable(R.drawable.transparent);

	private Drawable focusDrawable = getResources().getDrawable(R.color.tab_bar_focus);

	/**
	 * Starts at the first tab, but no background is painted until setFocus is called.
	 */
	private int focusIndex = TAB_BAR_FOUND;

	private int[] idsLayout = { R.id.menu_found_layout, R.id.menu_recipe_layout, R.id.menu_dish_layout, R.id.menu_activity_layout };

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabBar(Context context) {
		super(context);
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		findViewById(R.id.menu_found_layout).setOnClickListener(new TabBarFoundClick(this));
		findViewById(R.id.menu_recipe_layout).setOnClickListener(new TabBarRecipeClick(this));
		findViewById(R.id.menu_dish_layout).setOnClickListener(new TabBarDishClick(this));
		findViewById(R.id.menu_activity_layout).setOnClickListener(new TabBarActivityClick(this));
	}

	/**
	 * An index outside 0 to 3 is still stored, and then every tab gets the normal background.
	 */
	public void setFocus(int focusIndex) {
		this.focusIndex = focusIndex;
		for (int i = 0; i < idsLayout.length; i++) {
			RelativeLayout layout = ((RelativeLayout) findViewById(idsLayout[i]));
			if (i == this.focusIndex) {
				layout.setBackgroundDrawable(focusDrawable);
			} else {
				layout.setBackgroundDrawable(normalDrawable);
			}
		}
	}

	public void setOnTabBarButtonClickListener(OnTabBarButtonClickListener listener) {
		this.clickListener = listener;
	}

	public interface OnTabBarButtonClickListener {
		void onFoundButtonClick();

		void onRecipeButtonClick();

		void onDishButtonClick();

		void onActivityButtonClick();
	}

}
