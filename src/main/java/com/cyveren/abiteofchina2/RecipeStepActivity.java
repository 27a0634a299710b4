/*
 * Shows a recipe's cooking steps one page at a time in a swipeable pager, with a step counter and
 * progress bar in the title area, an optional sliding tips panel and an optional ad. onCreate
 * reads the recipe and starting position from the intent extras, then sets up the progress bar,
 * pager and tips in that order, because initPager's updateIndex needs the progress bar and
 * initTips changes the pager's layout. Page views are inflated once per position and cached. The
 * shared position field drives the counter and the progress width. onStart and onStop pair the
 * wake lock and image loading with the visible lifecycle.
 */
package com.cyveren.abiteofchina2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.view.PagerAdapter;
import com.cyveren.lib.view.ViewPager;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserAccount;
import com.cyveren.widget.ProgressImageView;

import java.io.FileOutputStream;
import java.util.HashMap;

public class RecipeStepActivity extends BaseActivity {
	/**
	 * Set in onCreate and used by onDestroy to report how many whole seconds the screen was open.
	 */
	private long startTime = 0L;
	/**
	 * Created in onCreate and held only between onStart and onStop; if creation failed it stays
	 * null, and the acquire and release calls then throw and are logged.
	 */
	private PowerManager.WakeLock wakeLock;
	private ViewPager stepPager;
	private PagerAdapter stepAdapter;
	private int stepCount;
	RecipeList.Recipe recipe;
	/**
	 * Zero-based index of the step on screen; read by updateIndex for the counter and progress
	 * width and by isBlockFlingFinish.
	 */
	int position = 0;
	int stepImageSize;
	@SuppressLint("UseSparseArrays")
	private HashMap stepViews = new HashMap();
	private TextView indexText;
	private View progressBar;
	private Handler handler = new Handler();
	TranslateAnimation hideTipsAnimation;
	TranslateAnimation showTipsAnimation;
	private int analyticsSource = 0;
	private int screenWidth;

	View tipsContentContainer;
	/**
	 * Height of the tips body, which is the panel height minus its title bar; it is also the
	 * distance both tip animations travel.
	 */
	private int tipsContentHeight;
	private int titleHeight;
	private int tipsContainerHeight;
	private View tipsTitleContainer;
	LinearLayout tipsContainer;
	View closeButton;
	private TextView tipsContent;
	ImageView adImage;
	/**
	 * onStart consumes this flag once and shows the picture dialog only for a logged-in user.
	 */
	boolean pendingPictureDialog;

	/**
	 * Returns the cached page for a step, inflating it on first use. It refills the image, number
	 * and text on every call, so a reused page shows its content again. position must be a valid
	 * index into recipe.steps.
	 */
	View getStepView(ViewGroup container, int position) {
		View stepView = (View) stepViews.get(position);
		RecipeList.RecipeStep step = recipe.steps
				.get(position);
		if (stepView == null) {
			stepView = View.inflate(applicationContext,
					R.layout.v_recipe_step_view_pager_item, null);
			stepViews.put(position, stepView);
			View stepContainer = stepView.findViewById(R.id.step_image_container);
			// without tips there is no tips bar below, so drop the bottom padding
			if (TextUtils.isEmpty(recipe.tips)) {
				stepContainer.setPadding(stepContainer.getPaddingLeft(), stepContainer.getPaddingTop(), stepContainer.getPaddingRight(), 0);
			}
			// The layout listener is attached only when the view is first inflated, so cached
			// pages do not collect duplicate listeners.
			stepContainer.getViewTreeObserver().addOnPreDrawListener(
					new RecipeStepImageLayoutListener(this,
							stepContainer));
		}
		ProgressImageView stepImageView = (ProgressImageView) stepView
				.findViewById(R.id.step_image);
		TextView stepNumView = (TextView) stepView
				.findViewById(R.id.recipe_step_num);
		TextView stepContentView = (TextView) stepView
				.findViewById(R.id.recipe_step_content);

		// A step without an image hides the image view instead of loading an empty one.
		if (TextUtils.isEmpty(step.image)) {
			stepImageView.setVisibility(View.GONE);
		} else {
			stepImageView.loadImage(imageViewHolder, step.image, -1, false);
		}

		// Shows the step's own number field rather than the pager index, for example "3.".
		stepNumView.setText(step.position + ".");

		stepContentView.setText(step.content);
		return stepView;
	}

	private void initAnimations() {
		// Hide slides the panel down by the content height, leaving only the title bar in view;
		// show slides it back up from that offset. Both last 200 ms and accelerate.
		// tipsContentHeight must already be computed, which initTips does before calling here.
		hideTipsAnimation = new TranslateAnimation(0, 0, 0, tipsContentHeight);
		hideTipsAnimation.setDuration(200);
		hideTipsAnimation.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		hideTipsAnimation.setAnimationListener(new RecipeStepHideAnimationListener(this));

		showTipsAnimation = new TranslateAnimation(0, 0, tipsContentHeight, 0);
		showTipsAnimation.setDuration(200);
		showTipsAnimation.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		showTipsAnimation
				.setAnimationListener(new RecipeStepShowAnimationListener(this));
	}

	/**
	 * Sets the tips title bar to the given width; initTips passes the full screen width.
	 */
	final void setTipsTitleWidth(int width) {
		ViewGroup.LayoutParams lp = tipsTitleContainer.getLayoutParams();
		lp.width = width;
		tipsTitleContainer.setLayoutParams(lp);
	}

	/**
	 * Switches the image in a page back to its progress state.
	 */
	void resetStepImage(final View container, final int position) {
		final ProgressImageView child = (ProgressImageView) container
				.findViewById(R.id.step_image);
		child.showProgress();
	}

	/**
	 * Attaches the adapter, jumps to the starting position from the intent and draws the counter
	 * before installing the page listener, so the first frame already shows the right step.
	 */
	private void initPager() {
		stepPager = (ViewPager) findViewById(R.id.step_view_pager);
		stepAdapter = new RecipeStepPagerAdapter(this);
		stepPager.setAdapter(stepAdapter);
		stepPager.setCurrentItem(position);
		updateIndex();
		stepPager.setOnPageChangeListener(new RecipeStepPageChangeListener(this));
	}

	final void updateIndex() {
		indexText.setText((position + 1) + "/" + recipe.steps.size());
		// the progress bar grows with the current step across the screen width
		ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
		// The width fills the screen in equal parts up to the current step. With 5 steps on a 1080
		// px screen, position 2 gives 3 * 1080 / 5 = 648 px. Multiplying before the integer
		// division makes the last step exactly the full width.
		layoutParams.width = (position + 1) * DeviceInfo.getInstance(applicationContext)
				.getDisplayMetrics().widthPixels / recipe.steps.size();
		progressBar.setLayoutParams(layoutParams);
		AppLogger.error("lp.width : " + layoutParams.width);
		// Forces the root view to redraw after the layout change.
		findViewById(com.cyveren.lib.R.id.root).postInvalidate();
	}

	/**
	 * Caches the display width on the first call; a stored value of zero or less causes another
	 * lookup.
	 */
	final int getScreenWidth() {
		if (screenWidth <= 0) {
			screenWidth = DeviceInfo.getInstance(applicationContext)
					.getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}

	/**
	 * Reached only when the recipe has no tips. If the recipe carries an ad, this shows the bottom
	 * ad strip, loads its image and lifts the pager above the strip.
	 */
	private void initBottomAd() {
		if (recipe.title_ad == null) {
			return;
		}
		View adContainer = findViewById(R.id.ad_bottom_container);
		adImage = ((ImageView) adContainer.findViewById(R.id.ad_bottom_image));
		TextView adText = (TextView) adContainer.findViewById(R.id.ad_bottom_text);
		adContainer.setVisibility(View.VISIBLE);
		adText.setText(recipe.title_ad.title);
		imageViewHolder.request(adImage, R.drawable.translucent_background,
				recipe.title_ad.image_url);
		adContainer.setOnClickListener(new RecipeStepAdClickListener(this));
		titleHeight = getResources().getDimensionPixelSize(R.dimen.recipe_step_tips_title_height);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stepPager.getLayoutParams();
		// Keeps the pager clear of the strip by its height plus 20 px.
		lp.bottomMargin = titleHeight + 20;
		stepPager.setLayoutParams(lp);
	}

	/**
	 * With no tips, the whole panel is hidden and the bottom ad takes its place. Otherwise this
	 * sizes the panel, fills its text, shows or hides the ad banner inside it and builds the slide
	 * animations. All of these steps need stepPager from initPager.
	 */
	private void initTips() {
		tipsContainer = (LinearLayout) findViewById(R.id.tips_container);
		if (TextUtils.isEmpty(recipe.tips)) {
			tipsContainer.setVisibility(View.GONE);
			initBottomAd();
			return;
		}
		tipsTitleContainer = tipsContainer
				.findViewById(R.id.tips_title_container);
		setTipsTitleWidth(getScreenWidth());

		closeButton = tipsContainer.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new RecipeStepHideTipsClickListener(this));

		// The panel height follows the screen width at a 4:3 ratio. A 1080 px wide screen gives
		// 1440 px, and with a 120 px title the body is 1320 px.
		tipsContainerHeight = DeviceInfo.getInstance(applicationContext)
				.getDisplayMetrics().widthPixels * 4 / 3;
		titleHeight = getResources().getDimensionPixelSize(R.dimen.recipe_step_tips_title_height);
		tipsContentHeight = tipsContainerHeight - titleHeight;
		tipsContentContainer = tipsContainer
				.findViewById(R.id.tips_content_container);
		ViewGroup.LayoutParams lp = tipsContentContainer.getLayoutParams();
		lp.height = tipsContentHeight;
		tipsContentContainer.setLayoutParams(lp);
		AppLogger.error("tipsContainerHeight : " + tipsContainerHeight
				+ "  tipsContentHeight: " + tipsContentHeight);
		RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) stepPager.getLayoutParams();
		pagerParams.bottomMargin = titleHeight + 20;
		stepPager.setLayoutParams(pagerParams);

		tipsContent = (TextView) tipsContainer.findViewById(R.id.tips_content);
		tipsContent.setText(recipe.tips);

		// The ad image is kept in adImage so onStart can request it again after onStop frees
		// images.
		if (recipe.title_ad != null) {
			adImage = (ImageView) tipsContainer
					.findViewById(R.id.ad_tips_image);
			adImage.setOnClickListener(new RecipeStepAdBannerClickListener(this));
			imageViewHolder.request(adImage,
					R.drawable.translucent_background, recipe.title_ad.image_url);
		} else {
			View adImage = tipsContainer.findViewById(R.id.ad_tips_image);
			adImage.setVisibility(View.GONE);
		}

		initAnimations();
		tipsTitleContainer.setOnClickListener(new RecipeStepToggleClickListener(this));
	}

	/**
	 * Works only after initTips has built a tips panel with its animation. Callers check
	 * isTipsShowing first, which is false when the recipe has no tips.
	 */
	final void hideTips() {
		closeButton.setVisibility(View.GONE);
		findViewById(R.id.back).setBackgroundColor(Color.TRANSPARENT);
		tipsContainer.startAnimation(hideTipsAnimation);
	}

	/**
	 * False when there are no tips, because the content container is then never looked up.
	 */
	final boolean isTipsShowing() {
		return tipsContentContainer != null
				&& tipsContentContainer.getVisibility() == View.VISIBLE;
	}

	private void initProgressBar() {
		progressBar = findViewById(R.id.index);
	}

	/**
	 * True while the tips are open or any step after the first is on screen.
	 */
	@Override
	protected boolean isBlockFlingFinish() {
		return isTipsShowing() || position != 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.startTime = System.currentTimeMillis();

		try {
			PowerManager pm = (PowerManager) getSystemService(
  					Context.POWER_SERVICE);
			this.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
  					"My Lock RecipeStepActivity");
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}

		setContentView(R.layout.a_recipe_step);

		// The intent must carry a serialized recipe under "recipe", or the screen finishes at
		// once. "position" defaults to 0 when absent.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("recipe")) {
                    recipe = (RecipeList.Recipe) bundle
                            .getSerializable("recipe");
				} else {
					finish();
					return;
				}

				if (bundle.containsKey("analytics_source")) {
					analyticsSource = bundle.getInt("analytics_source");
				}

				position = bundle.getInt("position");
			}

			stepCount = recipe.steps.size();
		}

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backView = (TextView) View.inflate(getApplicationContext(), R.layout.v_title_text_back,
				null);
		titleBar.addLeftView(backView);

		indexText = (TextView) View.inflate(App.instance, R.layout.v_title_text, null);
		titleBar.addLeftView(indexText);
		backView.setOnClickListener(new RecipeStepBackClickListener(this));
		initProgressBar();
		initPager();
		initTips();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Whole seconds on screen, so 95,400 ms gives 95; the time is reported only if a recipe
		// was loaded.
		long endTime = System.currentTimeMillis();
		int duration = (int) ((endTime - startTime) / 1000);
		if (recipe != null) {
			Analytics.save(getApplicationContext(),
					21, recipe.cook_id, 0, duration, 0, null);
		}
	}

	/**
	 * Shrinks the picked picture by decoding it within 800 by 1200, then writes it back over the
	 * same file as JPEG at quality 75. Any failure is logged.
	 */
	@Override
	public void onGetPicture(String picPath) {
		try {
			Bitmap bitmap = BitmapUtil.decodeFile(picPath, 800, 1200);
			FileOutputStream out = new FileOutputStream(picPath);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
			} finally {
				out.close();
			}
			bitmap.recycle();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The first Back press closes an open tips panel and consumes the key; the next press gets
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isTipsShowing()) {
			hideTips();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the pager, then reloads the current step's image because onStop freed it. If
		// no page has been cached for that position yet, the lookup throws and the reload is
		// skipped.
		stepAdapter.notifyDataSetChanged();
		try {
			ProgressImageView child = (ProgressImageView) ((View) stepViews
					.get(position)).findViewById(R.id.step_image);
			RecipeList.RecipeStep step = recipe.steps
					.get(position);
			if (TextUtils.isEmpty(step.image)) {
				child.setVisibility(View.GONE);
			} else {
				child.loadImage(imageViewHolder, step.image, -1, false);
			}
		} catch (Exception e) {
		}

		try {
			// Keeps the screen on while the steps are visible; the lock is released in onStop.
			this.wakeLock.acquire();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}

		try {
			if (pendingPictureDialog) {
				pendingPictureDialog = false;
				if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
					showGetPictureDialog(false);
				}
			}

			// Reloads the ad image freed in onStop, whether it sits in the tips panel or in the
			// bottom strip.
			if (recipe != null && recipe.title_ad != null && adImage != null) {
				imageViewHolder.request(adImage, R.drawable.translucent_background,
						recipe.title_ad.image_url);
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees loaded images while the screen is hidden; onStart requests them again.
		imageViewHolder.free();
		try {
			this.wakeLock.release();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}
