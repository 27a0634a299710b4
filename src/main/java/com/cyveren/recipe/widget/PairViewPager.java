/*
 * Hosts a ViewPager together with a row of dot indicators, one dot per page. onFinishInflate finds
 * the pager, so setAdapter and update only work after inflation. setAdapter wires the adapter,
 * page-change listener and pre-draw listener, and update refreshes the adapter and rebuilds the
 * dots. currIndex is the page to show and the dot to highlight, and it is shared by setAdapter,
 * update and initNavigation.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.view.PagerAdapter;
import com.cyveren.lib.view.ViewPager;

import java.util.ArrayList;

public class PairViewPager extends LinearLayout {

	private PagerAdapter pagerAdapter;

	ViewPager viewPager;

	/**
	 * Page to show and dot to highlight; starts at the first page.
	 */
	int currIndex = 0;

	/**
	 * Size passed to setAdapter; it is only stored here.
	 */
	int preferW;
	int preferH;
	/**
	 * One image per dot, in page order, rebuilt by each initNavigation call.
	 */
	ArrayList<ImageView> pointViews = new ArrayList<ImageView>();

	public PairViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rebuilds the dot row for navigationNum pages, for example 3 pages with currIndex 1 give
	 * normal, focus, normal dots.
	 */
	private void initNavigation(int navigationNum) {

		LinearLayout navigationContainer = (LinearLayout) findViewById(R.id.navigation_container);

		// With zero or one page the dots are hidden.
		if (navigationNum < 2) {
			navigationContainer.setVisibility(View.GONE);
		} else {
			navigationContainer.setVisibility(View.VISIBLE);
			navigationContainer.removeAllViews();
			// Cleared together with the container so that index i in pointViews is always page i.
			pointViews.clear();

			for (int i = 0; i < navigationNum; i++) {
				LinearLayout itemContainer = (LinearLayout) View.inflate(getContext(), R.layout.v_navigation_item, null);
				ImageView img = (ImageView) itemContainer.findViewById(R.id.navigation_item_image);

				if (i == currIndex) {
					img.setImageResource(R.drawable.navigation_point_focus);
				} else {
					img.setImageResource(R.drawable.navigation_point_normal);
				}
				pointViews.add(img);
				navigationContainer.addView(itemContainer);
			}
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		viewPager = (ViewPager) findViewById(R.id.view_pager);

	}

	/**
	 * Needs onFinishInflate to have set viewPager already; the page-change and pre-draw listeners
	 * are given this widget.
	 */
	public void setAdapter(PagerAdapter pagerAdapter, int preferW, int preferH) {
		this.pagerAdapter = pagerAdapter;
		this.preferW = preferW;
		this.preferH = preferH;

		viewPager.setAdapter(this.pagerAdapter);
		// Gap between pages is 10dp, converted to pixels for the pager.
		viewPager.setPageMargin(Util.dpToPx(getContext(), 10.0F));
		viewPager.setOnPageChangeListener(new PairViewPagerPageListener(this));
		viewPager.setCurrentItem(currIndex);

		viewPager.getViewTreeObserver().addOnPreDrawListener(new PairViewPagerPreDraw(this));
	}

	/**
	 * Does nothing until setAdapter has stored an adapter.
	 */
	public void update() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
			int count = pagerAdapter.getCount();
			// With no pages, both the pager and the dot row are hidden.
			if (count == 0) {
				viewPager.setVisibility(View.GONE);
				findViewById(R.id.navigation_container).setVisibility(View.GONE);
			} else {
				viewPager.setVisibility(View.VISIBLE);
				initNavigation(count);
				viewPager.setCurrentItem(currIndex);
			}
		}
	}
}
