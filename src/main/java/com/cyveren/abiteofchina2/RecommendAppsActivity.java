/*
 * Lists recommended apps in a paged list and shows their icons two per page in a horizontal pager
 * above it. loadApps requests 15 apps at a time for currentPage and hands the result to a
 * callback. Fetched apps live in the shared apps list, which the list adapter, updatePager and
 * each AppPairItem read by index. Pager page p covers the apps at 2p and 2p+1. Tapping an icon
 * opens the app or offers its download. free releases images, page views, the pending request and
 * queued handler work.
 */
package com.cyveren.abiteofchina2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AppLauncher;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.ApkBeanList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.PagerAdapter;
import com.cyveren.lib.view.ViewPager;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PairPagerItem;
import com.cyveren.recipe.widget.PairViewPager;
import com.cyveren.recipe.widget.TitleBar;

import java.util.ArrayList;

public class RecommendAppsActivity extends BaseActivity {
	class AppPagerAdapter extends PagerAdapter {
		public AppPagerAdapter() {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Positions past the end are ignored, which covers pages torn down after free has
			// cleared pagerItems.
			if (position >= pagerItems.size()) {
				return;
			}
			AppPairItem item = (AppPairItem) pagerItems.get(position);
			((ViewPager) container).removeView(item.pageView);
			item.free(position);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return pagerItems.size();
		}

		@Override
		public int getShowChildEdgeWidth() {
			return 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Loads the pair's icons before adding its view. The view itself is the page key, so
			// isViewFromObject compares by identity.
			AppPairItem item = (AppPairItem) pagerItems.get(position);
			item.request(position);
			((ViewPager) container).addView(item.pageView, 0);
			return item.pageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			if (view == object) {
				return true;
			}
			return false;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	class AppViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView introView;
		TextView downloadView;

		AppViewHolder() {
		}
	}

	public class AppPairItem extends PairPagerItem {
		final RecommendAppsActivity activity = RecommendAppsActivity.this;

		public AppPairItem(Context context) {
			super(context, 280, 140);
		}

		/**
		 * Tries the app's open URL first. If that fails and Wi-Fi is connected, it opens the
		 * download URL directly with a view intent. On any other connection it first asks the user
		 * to confirm the install, with a dialog reading Notice, Confirm install <name>?, Cancel
		 * and OK.
		 */
		final void openApp(int position) {
			ApkBeanList.ApkBean app = (ApkBeanList.ApkBean) apps.get(position);
			boolean appOpenResult = AppLauncher.launchAppUrl(activityContext, app.app_open_url);
			if (!appOpenResult) {
				if (Toasts.isWifiConnected(getApplicationContext())) {
					Uri uri = Uri.parse(app.download_url.trim());
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					startActivity(intent);
				} else {
					RecommendAppsWebViewDialogListener dialogListener = new RecommendAppsWebViewDialogListener(this, position);
					Toasts.newDialogBuilder(activityContext)
							.setTitle("提示")
							.setMessage("确认安装" + app.name + "？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", dialogListener).show();
				}
			}
		}

		@Override
		public void free(int position) {
		}

		@Override
		public void request(int position) {
			// Page p shows the apps at 2p and 2p+1, so page 2 shows apps 4 and 5. Each side is
			// filled only if that index exists and the app has an icon URL. On the last page of an
			// odd-sized list, the right side is left untouched.
			int leftAppIndex = position * 2;
			if (leftAppIndex < apps.size()) {// ensure boundary
				if (!StringUtils.isEmpty(((ApkBeanList.ApkBean) apps.get(leftAppIndex)).icon)) {// if the left image url is not empty
					imageViewHolder.request((ImageView) leftPressLayout
							.findViewById(R.id.pair_image),
							com.cyveren.lib.R.drawable.image_default_color,
							((ApkBeanList.ApkBean) apps.get(leftAppIndex)).icon);
					leftPressLayout
							.setOnClickListener(new RecommendAppsPageSelectListener(this, leftAppIndex));
				}
			}

			int rightAppIndex = leftAppIndex + 1;
			if (rightAppIndex < apps.size()) {// ensure boundary
				if (!StringUtils.isEmpty(((ApkBeanList.ApkBean) apps.get(rightAppIndex)).icon)) {// if the right image url is not empty
					imageViewHolder.request((ImageView) rightPressLayout
							.findViewById(R.id.pair_image),
							com.cyveren.lib.R.drawable.image_default_color,
							((ApkBeanList.ApkBean) apps.get(rightAppIndex)).icon);
					rightPressLayout
							.setOnClickListener(new RecommendAppsNextPageListener(this, leftAppIndex));
				}
			}
		}
	}

	PairViewPager pairPager;
	public NetWorkView loadMoreView;
	ListView appList;
	int currentPage = 0;
	private final int pageSize = 15;

	BaseAdapter appAdapter;

	/**
	 * Apps fetched so far, in display order; pager pages and list rows refer to positions in this
	 * list.
	 */
	ArrayList apps = new ArrayList();
	ArrayList appCache = new ArrayList();
	private ApiRequest request;
	private AppPagerAdapter pagerAdapter;
	private ArrayList pagerItems = new ArrayList();

	Handler handler = new Handler();

	private void initList() {
		appAdapter = new RecommendAppsAdapter(this);
		appList = (ListView) findViewById(R.id.app_list);
		loadMoreView = (NetWorkView) View.inflate(
				getApplicationContext(),
				com.cyveren.lib.R.layout.v_net_work_view, null);
		loadMoreView.showMoreItem();
		loadMoreView
				.setNetWorkViewClickListener(new RecommendAppsNetWorkClickListener(this));
		appList.addFooterView(loadMoreView);
		appList.setAdapter(appAdapter);
	}

	/**
	 * Appends one pager page for every two apps, rounding up. With 5 apps, pages are made at i =
	 * 0, 2 and 4, three in all. With no apps the pager is hidden.
	 */
	final void updatePager() {
		if (apps.size() == 0) {
			pairPager.setVisibility(View.GONE);
			return;
		}

		pairPager.setVisibility(View.VISIBLE);
		/**
		 * one pager item for every pair of apps
		 */
		for (int i = 0; i < apps.size(); i = i + 2) {
			AppPairItem pairItem = new AppPairItem(applicationContext);
			pagerItems.add(pairItem);
		}
	}

	final void loadApps() {
		if (appList.getFooterViewsCount() == 0) {
			// The footer may have been removed after an earlier load, so it is added back before
			// progress is shown.
			appList.addFooterView(loadMoreView);
		}
		loadMoreView.showProgress();
		appList.setVisibility(View.VISIBLE);
		request = ApiRequests.buildExchangeApkRequest(applicationContext, currentPage,
				pageSize);
		// The callback receives the response parsed as ApkBeanList.
		request.createTask(new RecommendAppsRequestCallback(this, ApkBeanList.class));
	}

	@Override
	public void free() {
		imageViewHolder.free();
		if (pagerItems != null) {
			for (int i = 0; i < pagerItems.size(); i++) {
				if (pagerItems.get(i) != null) {
					unbindDrawables(((AppPairItem) pagerItems.get(i)).pageView);
				}
			}
			pagerItems.clear();
		}
		// Cancels the pending request and clears pending handler messages, so no late callback
		// works on the cleared lists.
		if (request != null) {
			request.cancel();
			request = null;
		}
		handler.removeCallbacksAndMessages(null);
		appCache.clear();
		apps.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_recommend_apps);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		backView.setOnClickListener(new RecommendAppsBackClickListener(this));
		titleBar.addLeftView(backView);
		TextView titleView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		titleView.setText("应用推荐");
		titleBar.addLeftView(titleView);

		initList();
		pairPager = (PairViewPager) findViewById(R.id.pair_pager);
		pagerAdapter = new AppPagerAdapter();
		pairPager.setAdapter(pagerAdapter, 280, 140);
		loadApps();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Any exception while saving state is printed and swallowed so it does not end the
			// screen.
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
