/*
 * Shows a full-screen, five-page swipeable introduction whose last page holds the enter button
 * and, on Wi-Fi, an offer for a bound app. onCreate inflates all five pages up front into
 * pageViews. GuidePagerAdapter then serves those same view objects to the ViewPager instead of
 * creating new ones, adding a page when it is instantiated and removing it when it is destroyed.
 * free empties pageViews, after which the adapter reports zero pages.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.BindAppDownloader;
import com.cyveren.appsupport.Util;
import com.cyveren.bean.BindAppBeanList;
import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;
	boolean bindAppChecked = true;
	private ArrayList pageViews = new ArrayList();

	@Override
	public void free() {
		pageViews.clear();
	}

	protected boolean showMessageNotifycation() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature and the fullscreen flags are set before super.onCreate and
		// setContentView, because Android rejects window features requested after content has been
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		View view;
		// Every page uses the same layout. Pages differ only in the background chosen in
		// instantiateItem.
		for (int pageNum = 0; pageNum < 5; ++pageNum) {
			view = View.inflate(applicationContext, R.layout.v_guide_view, null);
			pageViews.add(view);
		}
		setContentView(R.layout.a_guide);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setCurrentItem(0);
	}

	class GuidePagerAdapter extends PagerAdapter {
		final GuideActivity activity = GuideActivity.this;

		public void destroyItem(View container, int position, Object object) {
			// The view is detached from the pager but kept in pageViews, so it can be added again
			// when the pager returns to that position.
			View view = (View) pageViews.get(position);
			((ViewPager) container).removeView(view);
		}

		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The cached view is inserted at child index 0 of the pager.
			View view = (View) pageViews.get(position);
			((ViewPager) container).addView(view, 0);
			// The background is looked up by name from the position: position 0 uses drawable
			// guide_1 and position 4 uses guide_5, so each page needs a drawable with the matching
			// name.
			view.setBackgroundResource(getResources().getIdentifier(
					"guide_" + (position + 1), "drawable",
					applicationContext.getPackageName()));

			// the last page shows the enter button and the optional bound app offer
			if (position == pageViews.size() - 1) {
				view.findViewById(R.id.guide_button_layout).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.guide_button).setOnClickListener(
						new GuideEnterListener(this));

				// Any failure while building the offer is only logged, so the enter button set
				// above keeps working.
				try {
					BindAppBeanList.BindApp bindApp = BindAppDownloader.getInstance(
							getApplicationContext()).getBindApp();
					// The offer appears only when Wi-Fi is connected and the downloader returns a
					// bind app. Otherwise its layout keeps the visibility set in the layout file.
					if (Util.isWifiConnected(getApplicationContext())
							&& bindApp != null) {
						view.findViewById(R.id.guide_bind_layout).setVisibility(
								View.VISIBLE);

						((TextView) view.findViewById(R.id.guide_bind_text))
								.setText(bindApp.download_content);

						TextView checkBtn = (TextView) view
								.findViewById(R.id.guide_bind_checktv);
						checkBtn.setOnClickListener(new GuideCheckListener(this,
								checkBtn));
					}
				} catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}

			return view;
		}

		public boolean isViewFromObject(View view, Object object) {
			// An identity comparison is enough because instantiateItem returns the page view
			// itself as the key.
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}
	}

	/**
	 * Registered on the pager, but all three page events are ignored.
	 */
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
		}
	}

}
