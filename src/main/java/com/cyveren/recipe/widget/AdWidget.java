/*
 * Rotating banner ad view. setAds stores the ad list and starts an image load for every ad. show
 * binds the activity and screen, then notifies LOCK_OBJECT. showNext displays the next valid,
 * cached ad and advances the index. onFinishInflate starts a background thread running
 * AdWidgetLoopRunnable. hideScreenMap is static, so a screen hidden forever by one instance stays
 * hidden for every instance until clear() is called. The pause, resume, hide and detach paths
 * write the hide and loop flags.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.AdsBean;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class AdWidget extends RelativeLayout {
	public static final int AD_SHOW_SCREEN_RECIPE_LIST = 2;

	/**
	 * Screen ids recorded by hide(true); static, so shared by every instance and emptied only by
	 * clear().
	 */
	static HashSet hideScreenMap = new HashSet();// 永久隐藏该模块
	Activity context;

	private ArrayList adsBean;
	/**
	 * Position of the next ad to show; showNext wraps it back to 0 once it runs past the end of
	 * the list.
	 */
	private int index;
	private ImageView adImage;
	AdsBean.AdBean currentAd;
	int screen;
	OnDeleteClickListener deleteListener;
	/**
	 * True during the first pass over the list; only on that pass is showTimes(1) recorded and
	 * isExceed() checked.
	 */
	private boolean first = true;
	boolean loop = true;
	boolean hide;
	private Thread thread = null;

	public static void clear() {
		hideScreenMap.clear();
	}

	public AdWidget(Context context) {
		super(context);
	}

	public AdWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Always hides this view. With forever true it also records the screen in the shared set, so
	 * later show() and showNext() calls keep it hidden.
	 */
	final void hide(boolean forever) {
		this.hide = true;
		setVisibility(View.GONE);
		if (forever) {
			hideScreenMap.add(screen);
			loop = false;
		}
	}

	/**
	 * Keeps the list by reference and requests each ad's image up front, so showNext can later
	 * find it cached; a null or empty list leaves nothing to show.
	 */
	final void setAds(ArrayList adsBean) {
		this.adsBean = adsBean;
		if (adsBean == null || adsBean.isEmpty()) {
			return;
		}
		for (AdsBean.AdBean ad : (ArrayList<AdsBean.AdBean>) adsBean) {
			new ImageLoader(getContext(), ad.image_url).load(null);
		}
	}

	static final Object LOCK_OBJECT = new Object();

	final boolean showNext() {
		if (adsBean == null || adsBean.isEmpty()) {
			setVisibility(View.GONE);
			return false;
		}
		// After the only ad has been shown once, index is 1, so a one-ad list is not shown again
		// on later calls.
		if (index == 1 && adsBean.size() == 1) {
			// 一个的时候
			return false;
		}
		boolean result = false;
		// Example with three ads: once index reaches 3, the next call resets it to 0 and the
		// rotation starts over.
		if (index < 0 || index >= adsBean.size()) {
			index = 0;
		}

		currentAd = (AdsBean.AdBean) adsBean.get(index);
		if (currentAd.isExpire() || !currentAd.isEffect() || (first && currentAd.isExceed())) {
			setVisibility(View.GONE);
		} else {
			if (hideScreenMap.contains(screen)) {
				setVisibility(View.GONE);
			} else {
				if (first) {
					currentAd.showTimes(1);
				}
				ImageLoader loader = new ImageLoader(getContext(), currentAd.image_url);
				// Only a cached image is shown. Otherwise the load is started, the view stays gone
				// and index is unchanged, so the same ad is tried again on the next call. context
				// is set only by show(), so show() must come first.
				if (ImageLoader.isCached(context, currentAd.image_url)) {
					Bitmap bitmap = BitmapUtil.decodeFile(ImageLoader.getCachePath(context, currentAd.image_url),
							Integer.MAX_VALUE, Integer.MAX_VALUE);
					if (bitmap != null) {
						adImage.setImageBitmap(bitmap);
					}
					Analytics.save(getContext(), 1, currentAd.id, 0, 1, 0, "");
					index++;
					// Reaching the end of the list ends the first pass; with 3 ads, first turns
					// false after the third ad is shown.
					if (index == adsBean.size()) {
						first = false;
					}
					setVisibility(View.VISIBLE);
					setTag(currentAd);
					setOnClickListener(new AdWidgetItemClick(this));
					result = true;
				} else {
					loader.load(null);
					setVisibility(View.GONE);
				}

			}
		}
		return result;
	}

	public void hideForver() {
		hide(true);
	}

	@Override
	public boolean isShown() {
		// Reports only this view's own visibility, unlike the base View.isShown, which also checks
		// ancestors.
		return getVisibility() == VISIBLE;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the same loop flag that hide(true) clears, once the view leaves the window.
		loop = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		DisplayMetrics display = DeviceInfo.getInstance(getContext()).getDisplayMetrics();
		int width = display.widthPixels;
		// Keeps a 640:100 shape across the screen width; a 720 px wide display gives a height of
		// 112 px (112.5 truncated).
		int height = (int) (100.0f / 640.0f * width);
		this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		adImage = (ImageView) findViewById(R.id.ad_image);
		findViewById(R.id.delete_button).setOnClickListener(new AdWidgetCloseListener(this));
		// The loop thread is created at most once per instance.
		if (thread == null) {
			thread = new Thread(new AdWidgetLoopRunnable(this));
			thread.start();
		}
	}

	public void onPause() {
		hide = true;
	}

	public void onResume() {
		hide = false;
	}

	public void setOnDeleteClickListener(OnDeleteClickListener listener) {
		deleteListener = listener;
	}

	/**
	 * Returns false without notifying when the screen was hidden forever. Otherwise it wakes one
	 * thread waiting on LOCK_OBJECT and returns true.
	 */
	public boolean show(Activity context, int screen) {
		hide = false;
		this.screen = screen;
		this.context = context;
		if (hideScreenMap.contains(screen)) {
			return false;
		} else {
			synchronized (LOCK_OBJECT) {
				LOCK_OBJECT.notify();
			}
			return true;
		}
	}

	public interface OnDeleteClickListener {
		public void onDeletel();
	}
}
