/*
 * Shows one recipe as a scrolling list of sections, built from a recipe passed in the start
 * intent, from an id in its extras, or from the "id" query parameter of its data URI. The recipe,
 * when known, is refreshed from the server by loadRecipeDetail. Each section view is inflated once
 * by an init method inside initViews, then filled from the current recipe by a bind or get method.
 * Repeated rows (comments, ingredients, steps, dish photos) are built by the get...View(v, item,
 * position) methods, which reuse a recycled view through a holder kept in its tag. Collect and
 * uncollect requests, login-gated dish upload and results from child screens all update the shared
 * recipe and the visible buttons. A full wake lock is held from onStart to onStop, and free
 * cancels the outstanding requests and handler callbacks.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.ExtraStore;
import com.cyveren.appsupport.Toasts;
import com.cyveren.appsupport.Util;
import com.cyveren.cache.FavorRecipeCache;
import com.cyveren.cache.IngredientsCache;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.PagerAdapter;
import com.cyveren.lib.view.ViewPager;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.recipe.bean.DishRowList;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.ListLinePhotos;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;
import com.cyveren.widget.ProgressImageView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecipeActivity extends BaseActivity {

	public static Random random = new Random();

	ShareWidget shareWidget;

	private ListView listView;
	/**
	 * Rows of dish photos, rebuilt from recipe.dishes when a recipe arrives in the start extras
	 * and when the comment screen returns its recipe.
	 */
	DishRowList dishes = new DishRowList();
	/**
	 * The recipe being shown. It stays null until it arrives in the extras or is loaded, and every
	 * bind and get method dereferences it.
	 */
	RecipeList.Recipe recipe;
	BaseAdapter adapter;

	/**
	 * Compared with source in onCollectClick to choose which analytics event a collect tap
	 * records.
	 */
	private final int createSource = 301;

	private boolean initialLoad = true;

	/**
	 * Read from the "create_recipe_preview" extra. When true, local images stand in for uploaded
	 * ones, the counters are hidden, the title shows a back-to-edit label and no detail request is
	 * sent.
	 */
	boolean preview;
	/**
	 * Set from the "recipe_id" string extra, from the passed recipe's cook_id, or from a link's
	 * "id" parameter. It stays 0 when none of these is present.
	 */
	protected int recipeId;

	/**
	 * Created in onCreate, acquired in onStart and released in onStop, so the screen stays on only
	 * while the activity is visible. The try blocks around acquire and release also absorb the
	 * case where creation failed and the field is null.
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * Collect, uncollect and detail requests are kept in fields so that free can cancel them.
	 */
	private ApiRequest collectRequest;
	private ApiRequest uncollectRequest;
	private ApiRequest recipeDetailRequest;

	Handler handler = new Handler();

	/**
	 * Set at the end of initViews. While false, loadRecipeDetail shows the loading indicator.
	 */
	boolean loaded = false;

	/**
	 * Section views and their children. Each one is inflated once by its init method and refilled
	 * on every bind or get call.
	 */
	View recipeImageView;
	private ImageView authorVerifiedMark;
	private ImageView authorPhoto;
	private ProgressImageView recipeImage;
	private ImageView eventImage;
	private View eventContainer;
	private TextView eventText;
	private View introView;

	TextView favorCountText;
	private View descriptionView;
	private View difficultyTimeView;
	private View operateView;
	private View mainIngredientsLabel;
	private View tipsView;
	private View dishesLabelView;
	private View minorIngredientsLabel;
	private View commentsLabelView;
	private View noCommentView;
	private View dishesMoreView;
	private View commentsMoreView;
	View shareView;
	private View uploadView;
	View uploadHintView;
	private View stepLabelView;
	private TextView noCommentText;
	private PagerAdapter adPagerAdapter;
	private ViewPager adPager;
	private LinearLayout navigationContainer;
	private View adView;
	/**
	 * One listener shared by every comment row. getCommentView stores the comment author's id as
	 * the photo's tag, so the listener can read it from the view it receives.
	 */
	private View.OnClickListener avatarClickListener = new RecipeAvatarClickListener(this);
	/**
	 * Only the result branch in onActivityResult reads this code. An OK result refreshes the
	 * shopping-list button.
	 */
	private int editRequestCode = 18762;

	/**
	 * 5892 is the code openComments uses for the comment screen. An OK result there returns an
	 * updated recipe, which replaces the current one, and the dish rows are rebuilt from it before
	 * the adapter is told to redraw.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5892) {
			if (resultCode == RESULT_OK) {
				recipe = (RecipeList.Recipe) data.getSerializableExtra("recipe");
				dishes.clear();
				dishes.addDishes(recipe.dishes);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == editRequestCode) {
			if (resultCode == RESULT_OK) {
				updateShoppingButton();
			}
		} else if (requestCode == 5893) {
			if (resultCode == RESULT_OK) {
				loadRecipeDetail();
			}
		}
		// Runs after the local handling, so the base class still sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the wake lock cannot be created, the error is only logged and wakeLock stays
			// null.
			wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock RecipeActivity");
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The "recipe_id" extra wins over a full "recipe" extra. It is passed as a string
				// and parsed to an int.
				if (bundle.containsKey("recipe_id")) {
					recipeId = Integer.parseInt(bundle.getString("recipe_id"));
				} else if (bundle.containsKey("recipe")) {
					recipe = (RecipeList.Recipe) bundle.getSerializable("recipe");
					dishes.clear();
					dishes.addDishes(recipe.dishes);
					// An explicit like state from the caller overrides the collect_status carried
					// by the serialized recipe.
					if (bundle.containsKey("recipe_like_state")) {
						recipe.collect_status = bundle.getInt("recipe_like_state");
					}

					if (recipe != null) {
						recipeId = recipe.cook_id;
					}

				}
				preview = bundle.getBoolean("create_recipe_preview");
				// The analytics event is recorded only when a source is given. A missing item
				// defaults to 0 and a missing key to "".
				if (bundle.containsKey("analytics_source")) {
					int source = bundle.getInt("analytics_source");
					int source_item = bundle.containsKey("analytics_source_item") ? bundle.getInt("analytics_source_item") : 0;
					String source_item_key = bundle.containsKey("analytics_source_item_key") ? bundle.getString("analytics_source_item_key") : "";
					Analytics.save(applicationContext, 28, source_item, source, 0, 0, source_item_key);
				}
			} else { // opened from a link without extras
				// With no extras the id comes from the data URI. A null URI or a non-numeric id
				// throws, and the catch shows a failure toast and closes the screen before any
				// view is built.
				try {
					String id = intent.getData().getQueryParameter("id");
					if (!StringUtils.isEmpty(id)) {
						recipeId = Integer.parseInt(id);
					}
				} catch (Exception e) {
					AppLogger.logThrowable(e);
					Util.showToastText(activityContext, "获取菜谱失败", Toast.LENGTH_SHORT);
					finish();
					return;
				}
			}
		}

		// In preview the cover photo falls back in order: the local cover image, then a step's
		// local image, then a step's network image. For example, with no local cover and an empty
		// photo_path, the first step's local image becomes the cover.
		if (preview) {
			if (!StringUtils.isEmpty(recipe.local_image_path)) {
				recipe.photo_path = recipe.local_image_path;
			}
			if (StringUtils.isEmpty(recipe.photo_path) && !StringUtils.isEmpty(recipe.getStepLocalImage())) {
				recipe.photo_path = recipe.getStepLocalImage();
			}
			if (StringUtils.isEmpty(recipe.photo_path) && !StringUtils.isEmpty(recipe.getStepNetImage())) {
				recipe.photo_path = recipe.getStepNetImage();
			}
			recipe.favo_counts = 0;

			// Steps that have a local file show it both as the full image and as the list
			// thumbnail.
			for (int i = 0; i < recipe.steps.size(); i++) {
				RecipeList.RecipeStep step = recipe.steps.get(i);
				if (!StringUtils.isEmpty(step.local_path)) {
					step.image = step.local_path;
					step.thumb = step.local_path;
				}
			}
		}

		// The layout must be set before initViews, because several init methods look up views in
		// the activity's own layout.
		setContentView(R.layout.a_recipe_detail);

		// Sections are built here only when a recipe with at least one step is already known.
		// Clearing cookstory makes bindDescription hide the story block for a passed-in recipe.
		if (recipe != null && recipe.steps.size() != 0) {
			recipe.cookstory = "";
			// Logged-out users have no server-side favourite state, so the local favourites cache
			// decides whether the recipe shows as collected.
			if (!UserAccount.getInstance(applicationContext).isLoggedIn() && FavorRecipeCache.getInstance(applicationContext).isCollected(recipe)) {
				recipe.collect_status = 1;
			}
			initViews();
		}
		// Outside preview the detail is always requested, even when a recipe was passed in, so
		// that counts and state are refreshed.
		if (!preview) {
			loadRecipeDetail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Analytics.save(getApplicationContext(), 15, 0, 1, 1, 0, null);
	}

	/**
	 * Removes every pending handler callback, then cancels each outstanding request and clears its
	 * field.
	 */
	@Override
	public void free() {
		super.free();

		handler.removeCallbacksAndMessages(null);

		if (recipeDetailRequest != null) {
			recipeDetailRequest.cancel();
			recipeDetailRequest = null;
		}
		if (collectRequest != null) {
			collectRequest.cancel();
			collectRequest = null;
		}
		if (uncollectRequest != null) {
			uncollectRequest.cancel();
			uncollectRequest = null;
		}
	}

	private View.OnClickListener stepClickListener = new RecipeStepClickListener(this);

	/**
	 * Row holders cache the child views of an inflated row in its tag, so a recycled row skips
	 * findViewById.
	 */
	private class CommentHolder {
		private ImageView userPhoto;
		private ImageView userPhotoMark;
		private TextView name;
		private TextView content;
		private TextView time;

	}

	private class IngredientHolder {
		private TextView name;
		private TextView amount;
	}

	private class MinorIngredientHolder {
		private TextView nameLeft;
		private TextView amountLeft;
		private TextView nameRight;
		private TextView amountRight;
	}

	/**
	 * Package-visible, unlike the other holders. position holds the step's index in recipe.steps
	 * as set by getStepView.
	 */
	class StepHolder {
		View root;
		ImageView image;
		TextView content;
		TextView num;
		int position;

		private StepHolder() {
		}
	}

	/**
	 * Index of the current ad page. Its dot starts focused and its image is loaded in onStart.
	 */
	private int adIndex = 0;

	/**
	 * One page view per related ad and one navigation dot per ad, filled in matching order by
	 * initRecommendAds.
	 */
	ArrayList<View> adViews = new ArrayList<View>();
	ArrayList<ImageView> navigationImages = new ArrayList<ImageView>();
	private ViewPager.OnPageChangeListener adPageChangeListener;

	/**
	 * Does nothing when there are no related ads. The adView null check makes it build the pager
	 * only once. With exactly one ad the dot row is hidden, since there is nothing to page
	 * through.
	 */
	final void initRecommendAds() {
		if (recipe.related_ads == null || recipe.related_ads.isEmpty()) {
			return;
		}
		if (adView == null) {
			adView = View.inflate(applicationContext, R.layout.v_recipe_detail_recommend_ad, null);
			adPager = (ViewPager) adView.findViewById(R.id.ad_view_pager);
			navigationContainer = (LinearLayout) adView.findViewById(R.id.navigation_container);
			if (recipe.related_ads.size() == 1) {
				navigationContainer.setVisibility(View.GONE);
			} else {
				navigationContainer.setVisibility(View.VISIBLE);
			}

			adViews.clear();
			for (int i = 0; i < recipe.related_ads.size(); i++) {
				// This local adView hides the field of the same name. Each ad page is inflated
				// from the item layout, and its image is loaded later.
				View adView = View.inflate(activityContext, R.layout.v_recipe_detail_recommend_ad_item, null);
				adViews.add(adView);
			}
			adPageChangeListener = new AdPageChangeListener(this);
			adPagerAdapter = new AdPagerAdapter(this);
			navigationImages.clear();
			for (int i = 0; i < recipe.related_ads.size(); i++) {
				LinearLayout naviLayout = (LinearLayout) View.inflate(activityContext, R.layout.v_navigation_item, null);
				ImageView navigationImage = (ImageView) naviLayout.findViewById(R.id.navigation_item_image);
				if (i == adIndex) {
					navigationImage.setImageResource(R.drawable.navigation_point_focus);
				} else {
					navigationImage.setImageResource(R.drawable.navigation_point_normal);
				}
				navigationImages.add(navigationImage);
				navigationContainer.addView(naviLayout);
			}
			adPager.setAdapter(adPagerAdapter);
			adPager.setOnPageChangeListener(adPageChangeListener);
		}
	}

	/**
	 * Builds the header with the cover image, the author avatar and the event badge. The avatar's
	 * tag carries the author id for its click listener.
	 */
	private void initRecipeImage() {
		recipeImageView = View.inflate(getApplicationContext(), R.layout.v_recipe_detail_recipe_image, null);
		recipeImage = (ProgressImageView) recipeImageView.findViewById(R.id.recipe_image);
		authorPhoto = ((ImageView) recipeImageView.findViewById(R.id.user_photo_big));
		eventContainer = recipeImageView.findViewById(R.id.event_container);
		eventImage = (ImageView) recipeImageView.findViewById(R.id.event_image);
		eventText = (TextView) recipeImageView.findViewById(R.id.event_text);
		authorPhoto.setTag(recipe.author_id);
		authorPhoto.setOnClickListener(new RecipeAvatarClickListener(this));

		authorVerifiedMark = (ImageView) recipeImageView.findViewById(R.id.user_photo_img_mark_big);

		// The cover is sized to 3:4 of the screen width, e.g. 1080 px wide gives 810 px. The
		// header row adds half the avatar circle's size so that an avatar overlapping the cover's
		// bottom edge still fits inside the row.
		int imageHeight = DeviceInfo.getInstance(getApplicationContext()).getDisplayMetrics().widthPixels * 3 / 4;
		RelativeLayout.LayoutParams wlp = (RelativeLayout.LayoutParams) recipeImage.getLayoutParams();
		wlp.height = imageHeight;
		recipeImage.setLayoutParams(wlp);

		imageHeight += getResources().getDimensionPixelSize(R.dimen.recipe_author_avator_outside_circle_half_size);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageHeight);
		recipeImageView.setLayoutParams(lp);

		recipeImage.setOnClickListener(new RecipeImageClickListener(this));
	}

	/**
	 * Loads the cover only when a photo path exists and falls back to the default large avatar
	 * when there is no author photo. The event badge is shown when an event exists but is never
	 * hidden again here.
	 */
	final View bindRecipeImage() {
		if (!TextUtils.isEmpty(recipe.photo_path)) {
			recipeImage.loadImage(imageViewHolder, recipe.photo_path, -1, false);
		}

		if (!StringUtils.isEmpty(recipe.author_photo)) {
			imageViewHolder.request(authorPhoto, R.drawable.default_user_photo_large, recipe.author_photo);
		} else {
			authorPhoto.setImageResource(R.drawable.default_user_photo_large);
		}
		UserPhotoHelper.setVerifiedMarkBig(authorVerifiedMark, recipe.author_verified);
		((TextView) recipeImageView.findViewById(R.id.user_name)).setText(recipe.author);
		if (recipe.event != null) {
			eventContainer.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(recipe.event.icon)) {
				imageViewHolder.request(eventImage, R.drawable.translucent_background, recipe.event.icon);
			}
			eventText.setText(recipe.event.name);
		}

		return recipeImageView;
	}

	/**
	 * Once the header has scrolled off (first visible position above 0), drops the avatar drawable
	 * and puts the cover back into its progress state to free the bitmaps.
	 */
	final void recycleRecipeImage() {
		if (listView != null) {
			int topItemPosition = listView.getFirstVisiblePosition();
			if (topItemPosition > 0) {
				authorPhoto.setImageDrawable(null);
				recipeImage.showProgress();
			}
		}
	}

	private void initIntro() {
		introView = View.inflate(applicationContext, R.layout.v_recipe_detail_intro, null);
		favorCountText = (TextView) introView.findViewById(R.id.favor_count);
	}

	/**
	 * Besides filling the intro, sets the comment_text button in the activity's own layout. It
	 * shows the count followed by "评论" when there are comments and "写评论" otherwise. In preview the
	 * counters block is hidden.
	 */
	final View bindIntro() {
		((TextView) introView.findViewById(R.id.recipe_name)).setText(recipe.title);
		if (preview) {
			introView.findViewById(R.id.numbers_container).setVisibility(View.GONE);
		}
		favorCountText.setText(Toasts.formatCount(recipe.favo_counts));
		((TextView) introView.findViewById(R.id.dishes_count)).setText(Toasts.formatCount(recipe.dish_count));
		((TextView) introView.findViewById(R.id.comments_count)).setText(Toasts.formatCount(recipe.comments_count));
		if (recipe.comments_count > 0) {
			((TextView) findViewById(R.id.comment_text)).setText(recipe.comments_count + "评论");
		} else {
			((TextView) findViewById(R.id.comment_text)).setText("写评论");
		}

		return introView;
	}

	private void initDescription() {
		descriptionView = View.inflate(applicationContext, R.layout.v_recipe_detail_description, null);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		descriptionView.setLayoutParams(lp);
	}

	/**
	 * Hides the story block when the trimmed story is empty. Otherwise the short view is shown,
	 * and the fold control, which swaps the short and full views, appears only for stories longer
	 * than 140 characters. For example, a 200-character story shows the fold control and a
	 * 100-character one does not.
	 */
	final View bindDescription() {

		TextView des_min = (TextView) descriptionView.findViewById(R.id.des_min);
		des_min.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		TextView des_max = (TextView) descriptionView.findViewById(R.id.des_max);
		View fold_container = descriptionView.findViewById(R.id.fold_container);
		if (StringUtils.isEmpty(recipe.cookstory.trim())) {
			descriptionView.findViewById(R.id.des_layout).setVisibility(View.GONE);
			fold_container.setVisibility(View.GONE);
		} else {
			des_min.setText(recipe.cookstory.trim());
			des_max.setText(recipe.cookstory.trim());
			descriptionView.findViewById(R.id.des_layout).setVisibility(View.VISIBLE);
			des_min.setVisibility(View.VISIBLE);
			des_max.setVisibility(View.GONE);
			if (recipe.cookstory.trim().length() > 140) {
				fold_container.setVisibility(View.VISIBLE);
			} else {
				fold_container.setVisibility(View.GONE);
			}
			fold_container.setOnClickListener(new ToggleVisibilityClickListener(this, des_min, des_max));
		}
		TextView activity_text = (TextView) descriptionView.findViewById(R.id.activity_text);
		if (StringUtils.isEmpty(recipe.act_des)) {
			descriptionView.findViewById(R.id.activity_layout).setVisibility(View.GONE);
		} else {
			// The label " 活动详情 " is prefixed and followed by an extra space. The gray background
			// and white text spans cover exactly the label's own length, so the activity text
			// after it keeps the default style.
			String strACT = " 活动详情 ".concat(" " + recipe.act_des);
			SpannableString ss = new SpannableString(strACT);
			ss.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_gray)), 0, " 活动详情 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, " 活动详情 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity_text.setText(ss);
		}

		return descriptionView;
	}

	private void initDifficultyTime() {
		difficultyTimeView = View.inflate(applicationContext, R.layout.v_recipe_detail_difficulty_time, null);
	}

	/**
	 * Time and difficulty are trimmed before display, so both fields must be non-null.
	 */
	final View bindDifficultyTime() {
		((TextView) difficultyTimeView.findViewById(R.id.cooking_time)).setText(recipe.cook_time.trim());
		((TextView) difficultyTimeView.findViewById(R.id.cooking_difficulty)).setText(recipe.cook_difficulty.trim());
		return difficultyTimeView;
	}

	/**
	 * Both collect buttons, the one in this row and the favor_layout in the activity's own layout,
	 * share the same toggle listener. The activity's comment_text opens the comments, and the edit
	 * button is always hidden here.
	 */
	private void initOperate() {
		operateView = View.inflate(applicationContext, R.layout.v_recipe_detail_operate_btn, null);
		View favorTv = operateView.findViewById(R.id.recipe_favor_tv);
		View shoppingLis = operateView.findViewById(R.id.recipe_shopping_list_tv);
		View edit = operateView.findViewById(R.id.recipe_edit_tv);

		favorTv.setOnClickListener(new RecipeCollectClickListener(this));
		findViewById(R.id.favor_layout).setOnClickListener(new RecipeCollectClickListener(this));
		findViewById(R.id.comment_text).setOnClickListener(new RecipeCommentsClickListener(this));
		shoppingLis.setOnClickListener(new ShoppingListClickListener(this));
		edit.setVisibility(View.GONE);

	}

	/** 主料标签 */
	private void initMainIngredientsLabel() {
		// Reuses the generic label layout with the text "主料".
		mainIngredientsLabel = View.inflate(applicationContext, R.layout.v_recipe_detail_label, null);
		((TextView) mainIngredientsLabel.findViewById(R.id.label)).setText("主料");

	}

	/** 更新购物清单 */
	final void updateShoppingButton() {
		// Checks the ingredients cache by cook_id to tell whether this recipe's ingredients are
		// already in the shopping list. The author sees shorter wording than other users. It needs
		// operateView, so it only works after initViews.
		TextView shoppingLis = (TextView) operateView.findViewById(R.id.recipe_shopping_list_tv);
		Object ingredient = IngredientsCache.getInstance(applicationContext).getIngredient(recipe.cook_id);
		if (ingredient == null) {
			shoppingLis.setBackgroundResource(R.drawable.btn_recipe_shopping_normal);
			if (recipe.author_id.equals(UserAccount.getInstance(applicationContext).userId)) {
				shoppingLis.setText("加购物单");
			} else {
				shoppingLis.setText("加入购物单");
			}
		} else {
			shoppingLis.setBackgroundResource(R.drawable.btn_recipe_shopping_focus);
			if (recipe.author_id.equals(UserAccount.getInstance(applicationContext).userId)) {
				shoppingLis.setText("已加入");
			} else {
				shoppingLis.setText("已加入购物单");
			}
		}
	}

	/** “主料” */
	final View getMainIngredientsLabel() {
		return mainIngredientsLabel;
	}

	/**
	 * Brings both the collect and the shopping buttons up to date with the current recipe before
	 * the row is returned.
	 */
	final View refreshOperate() {
		updateFavorButtons();
		updateShoppingButton();

		return operateView;
	}

	/** 辅料 */
	private void initMinorIngredientsLabel() {
		// Reuses the generic label layout with the text "辅料".
		minorIngredientsLabel = View.inflate(applicationContext, R.layout.v_recipe_detail_label, null);
		((TextView) minorIngredientsLabel.findViewById(R.id.label)).setText("辅料");
	}

	final View getMinorIngredientsLabel() {
		return minorIngredientsLabel;
	}

	/** 步骤 */
	private void initStepLabel() {
		stepLabelView = View.inflate(applicationContext, R.layout.v_recipe_detail_step_label, null);
		stepLabelView.findViewById(R.id.try_step_model).setOnClickListener(stepClickListener);
	}

	/**
	 * In preview the try-step-mode button is hidden, but the label itself is still returned.
	 */
	final View getStepLabel() {
		if (preview) {
			stepLabelView.findViewById(R.id.try_step_model).setVisibility(View.GONE);
		}
		return stepLabelView;
	}

	private void initTipsView() {
		tipsView = View.inflate(applicationContext, R.layout.v_recipe_detail_tips, null);
	}

	final View getTipsView() {
		((TextView) tipsView.findViewById(R.id.tips)).setText(recipe.tips);
		return tipsView;
	}

	/**
	 * The dishes label reuses the generic label layout with its divider line hidden. Its text is
	 * set on each getDishesLabel call.
	 */
	private void initDishesLabel() {
		dishesLabelView = View.inflate(applicationContext, R.layout.v_recipe_detail_label, null);
		View dishesLabel = dishesLabelView.findViewById(R.id.label_line);
		dishesLabel.setVisibility(View.GONE);
	}

	/**
	 * The label shows the live dish_count, e.g. "大家做的这道菜（12）" for 12 dishes.
	 */
	final View getDishesLabel() {
		((TextView) dishesLabelView.findViewById(R.id.label)).setText("大家做的这道菜（" + recipe.dish_count + "）");
		return dishesLabelView;
	}

	/**
	 * Wires the two WeChat share targets, chat and moments, to their listeners.
	 */
	private void initShareView() {
		shareView = View.inflate(applicationContext, R.layout.v_recipe_detail_share, null);
		shareView.findViewById(R.id.recipe_share_wx).setOnClickListener(new WeixinShareClickListener(this));
		shareView.findViewById(R.id.recipe_share_wx_friend).setOnClickListener(new WeixinMomentsShareClickListener(this));
	}

	private void initCommentsLabel() {
		commentsLabelView = View.inflate(applicationContext, R.layout.v_recipe_detail_label, null);
	}

	/**
	 * Like the dishes label, the comments label text is rebuilt from comments_count on each call.
	 */
	final View getCommentsLabel() {
		((TextView) commentsLabelView.findViewById(R.id.label)).setText("大家在说（" + recipe.comments_count + "）");
		return commentsLabelView;
	}

	private void initCommentsMore() {
		commentsMoreView = View.inflate(applicationContext, R.layout.v_recipe_detail_more, null);
		commentsMoreView.setOnClickListener(new RecipeCommentsClickListener(this));
	}

	/**
	 * Opens the comment screen with both the id and the whole recipe. Its OK result comes back
	 * under 5892 in onActivityResult and replaces the recipe.
	 */
	final void openComments() {
		Analytics.save(getApplicationContext(), 16, recipeId, 3, 1, 0, null);

		Intent it = new Intent(applicationContext, CommentActivity.class);
		it.putExtra("recipe_id", recipeId);
		it.putExtra("recipe", recipe);
		startActivityForResult(it, 5892);
	}

	final View getCommentsMore() {
		((TextView) commentsMoreView.findViewById(R.id.more_text)).setText("全部" + recipe.comments_count + "条");
		return commentsMoreView;
	}

	private void initNoCommentView() {
		noCommentView = View.inflate(applicationContext, R.layout.v_no_comment, null);
		noCommentText = (TextView) noCommentView.findViewById(R.id.no_comment_text);
		noCommentText.setTextColor(getResources().getColor(com.cyveren.lib.R.color.deep_gray));
		noCommentText.setText("还没有人评论，快去抢沙发！");
		noCommentView.setOnClickListener(new RecipeCommentsClickListener(this));
	}

	/**
	 * Reuses the no-comment layout as a prompt to be the first to upload this dish. Tapping it
	 * goes to RecipeActionClickListener instead of the comments.
	 */
	private void initUploadHintView() {
		uploadHintView = View.inflate(applicationContext, R.layout.v_no_comment, null);
		TextView noCommentText = (TextView) uploadHintView.findViewById(R.id.no_comment_text);
		noCommentText.setTextColor(getResources().getColor(com.cyveren.lib.R.color.deep_gray));
		noCommentText.setText("第一个上传这个菜的作品吧");
		uploadHintView.setOnClickListener(new RecipeActionClickListener(this));
	}

	final View getNoCommentView() {
		return noCommentView;
	}

	private void initDishesMore() {
		dishesMoreView = View.inflate(applicationContext, R.layout.v_recipe_detail_more, null);
		dishesMoreView.setOnClickListener(new DishListClickListener(this));
	}

	/**
	 * Shows the total dish count, e.g. "全部12条" for 12 dishes, and opens the full dish list when
	 * tapped.
	 */
	final View getDishesMore() {
		((TextView) dishesMoreView.findViewById(R.id.more_text)).setText("全部" + recipe.dish_count + "条");
		return dishesMoreView;
	}

	private void initUploadButton() {
		uploadView = View.inflate(applicationContext, R.layout.v_recipe_detail_upload_btn, null);
		uploadView.findViewById(R.id.recipe_detail_upload).setOnClickListener(new ResultOkCloseListener(this));
	}

	final View getUploadButton() {
		return uploadView;
	}

	/**
	 * Built last in initViews, so every section view exists before the adapter can ask for one.
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.list);
		listView.setRecyclerListener(new RecipeViewRecycler(this));
		adapter = new RecipeDetailAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Shows a loading indicator and sends the add-collect request with the user id, recipe id and
	 * source. FavoriteAddCallback handles the reply, and the request is kept so free can cancel
	 * it.
	 */
	private void collectRecipe() {
		Toasts.showDefaultLoading(this, false);
		collectRequest = ApiRequests.addCollect(applicationContext, UserAccount.getInstance(applicationContext).userId, recipeId, source);
		collectRequest.createTask(new FavoriteAddCallback(this, SimpleBean.class));
	}

	/**
	 * Same flow as collectRecipe for removal, without the source.
	 */
	private void uncollectRecipe() {
		Toasts.showDefaultLoading(this, false);
		uncollectRequest = ApiRequests.cancelCollect(applicationContext, UserAccount.getInstance(applicationContext).userId, recipeId);
		uncollectRequest.createTask(new FavoriteRemoveCallback(this, SimpleBean.class));
	}

	/**
	 * Set when an upload tap needs a login first. onStart consumes it once.
	 */
	private boolean pendingLogin;

	/**
	 * Sent with collect requests and compared with createSource for analytics.
	 */
	int source = 0;

	/**
	 * Both arguments are ignored. The single ad container is returned, and it is null when the
	 * recipe has no related ads.
	 */
	final View getAdView(View v, final int position) {
		return adView;
	}

	View getCommentView(View v, CommentList.Comment comment, final int position) {
		// A recycled view is reused only when it is a comment row, checked by its id. Otherwise a
		// fresh one is inflated.
		if (v == null || v.getId() != R.id.comment_item) {
			v = LayoutInflater.from(applicationContext).inflate(R.layout.v_recipe_comment_item, null);
		}
		CommentHolder holder = CommentHolder.class.isInstance(v.getTag()) ? (CommentHolder) v.getTag() : null;
		if (holder == null) {
			holder = new CommentHolder();
			holder.userPhoto = (ImageView) v.findViewById(R.id.user_photo);
			holder.userPhotoMark = (ImageView) v.findViewById(R.id.user_photo_img_mark);
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.content = (TextView) v.findViewById(R.id.content);
			holder.time = (TextView) v.findViewById(R.id.time);
			holder.userPhoto.setOnClickListener(avatarClickListener);
			v.setTag(holder);
			v.setOnClickListener(new RecipeCommentsClickListener(this));
		}

		// Each bind resets the mark, photo, name, text with highlighted @ mentions and relative
		// time. The photo's tag is set to the comment author's id as a string for the shared
		// avatar listener.
		UserPhotoHelper.setVerifiedMark(holder.userPhotoMark, comment.author_verified);
		if (!StringUtils.isEmpty(comment.user_photo)) {
			imageViewHolder.request(holder.userPhoto, R.drawable.transparent, comment.user_photo);
		} else {
			holder.userPhoto.setImageResource(R.drawable.default_user_photo);
		}

		holder.name.setText(comment.author_nick);
		holder.content.setText(Toasts.highlightAtSigns(comment.content));
		holder.time.setText(Toasts.formatRelativeDate(comment.time));
		holder.userPhoto.setTag(String.valueOf(comment.author_id));
		return v;
	}

	/** 主料加载 */
	View getIngredientView(View v, RecipeList.Major ingredient, final int position) {
		// Reuses only views whose id marks them as ingredient rows. A null ingredient leaves the
		// row's previous text in place.
		if (v == null || v.getId() != R.id.recipe_detail_ingredient) {
			v = View.inflate(applicationContext, R.layout.v_recipe_detail_ingredient, null);
		}
		IngredientHolder holder = IngredientHolder.class.isInstance(v.getTag()) ? (IngredientHolder) v.getTag() : null;
		if (holder == null) {
			holder = new IngredientHolder();
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.amount = (TextView) v.findViewById(R.id.amount);
			v.setTag(holder);
		}
		if (ingredient != null) {
			holder.name.setText(ingredient.title);
			holder.amount.setText(ingredient.note);
		}

		return v;
	}

	/** 步骤加载 */
	View getStepView(View v, RecipeList.RecipeStep step, final int position) {
		// Reuses only step rows. A null step returns the row unfilled.
		if (v == null || v.getId() != R.id.recipe_detail_step) {
			v = LayoutInflater.from(applicationContext).inflate(R.layout.v_recipe_detail_step, null);
		}
		StepHolder holder = StepHolder.class.isInstance(v.getTag()) ? (StepHolder) v.getTag() : null;
		if (holder == null) {
			holder = new StepHolder();
			holder.root = v;
			holder.root.setOnClickListener(stepClickListener);
			holder.image = (ImageView) holder.root.findViewById(R.id.recipe_step_image);
			holder.content = (TextView) holder.root.findViewById(R.id.recipe_step_content);
			holder.num = (TextView) holder.root.findViewById(R.id.recipe_step_num);
			v.setTag(holder);
		}
		if (step == null) {
			return holder.root;
		}
		// The thumbnail is requested with 150 as its size argument. Without a thumbnail the image
		// is hidden, so the text spans the row.
		if (!StringUtils.isEmpty(step.thumb)) {
			imageViewHolder.request(holder.image, com.cyveren.lib.R.drawable.image_default_color, step.thumb, 150, false);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		// Numbers come from the step's own position field and not from list order, e.g. position 3
		// shows "3.".
		holder.num.setText(step.position + ".");
		holder.content.setText(step.content.trim());
		// indexOf matches by equals and gives -1 when the step is not in recipe.steps.
		holder.position = recipe.steps.indexOf(step);
		return holder.root;
	}

	View getPhotosView(View v, DishRowList.DishRow dishRow, final int position) {
		ListLinePhotos listLinePhotos = null;
		// Unlike the other row builders, there is no id check here. Any non-null recycled view is
		// expected to carry a ListLinePhotos in its tag.
		if (v == null) {
			listLinePhotos = new ListLinePhotos(activityContext);
			v = listLinePhotos.getView();
			v.setTag(listLinePhotos);
		} else {
			listLinePhotos = (ListLinePhotos) v.getTag();
		}
		listLinePhotos.request(dishRow, imageViewHolder);
		return v;
	}

	/** 辅料加载，每行最多两项 */
	View getMinorIngredientView(View v, List<RecipeList.Major> ingredients, final int position) {
		// A row shows up to two minor ingredients, the first on the left and the second on the
		// right. A one-item list fills only the left side.
		if (v == null || v.getId() != R.id.recipe_detail_ingredient) {
			v = View.inflate(applicationContext, R.layout.v_recipe_detail_minor_ingredient, null);
		}
		MinorIngredientHolder holder = MinorIngredientHolder.class.isInstance(v.getTag()) ? (MinorIngredientHolder) v.getTag() : null;
		if (holder == null) {
			holder = new MinorIngredientHolder();
			holder.nameLeft = (TextView) v.findViewById(R.id.name_left);
			holder.amountLeft = (TextView) v.findViewById(R.id.amount_left);
			holder.nameRight = (TextView) v.findViewById(R.id.name_right);
			holder.amountRight = (TextView) v.findViewById(R.id.amount_right);
			v.setTag(holder);
		}

		if (ingredients != null && !ingredients.isEmpty()) {
			RecipeList.Major left = ingredients.get(0);
			holder.nameLeft.setText(left.title);
			holder.amountLeft.setText(left.note);

			if (ingredients.size() > 1) {
				RecipeList.Major right = ingredients.get(1);
				holder.nameRight.setText(right.title);
				holder.amountRight.setText(right.note);
			}
		}

		return v;
	}

	/**
	 * Requests the recipe detail. The loading indicator shows only before
	 * the views are first built. Any earlier request is cancelled, so only the newest one's
	 * callback runs. The author id is sent as "0" when no recipe is known yet.
	 */
	private void loadRecipeDetail() {
		// The check on loaded is what keeps a reload after initViews from showing the loading
		// indicator again.
		if (!loaded) {
			Toasts.showDefaultLoading(activityContext, !AppLogger.debugEnabled);
		}
		if (recipeDetailRequest != null) {
			recipeDetailRequest.cancel();
			recipeDetailRequest = null;
		}

		recipeDetailRequest = ApiRequests.getRecipeDetail(applicationContext, recipeId, recipe == null ? "0" : recipe.author_id);
		recipeDetailRequest.createTask(new RecipeLoadCallback(this, RecipeList.Recipe.class));
	}

	/**
	 * Drops the step image drawable when its row is recycled. Views without a holder are ignored.
	 */
	final void recycleStepImage(View view) {
		StepHolder holder = (StepHolder) view.getTag();
		if (holder != null) {
			holder.image.setImageDrawable(null);
		}
	}

	/**
	 * Order matters here. The share widget must exist before the title bar adds its share button,
	 * the operate row must exist before updateFavorButtons, and the list comes last. It needs the
	 * content view set and a non-null recipe, and it sets loaded only at the end.
	 */
	final void initViews() {
		initShareWidget();
		initTitleBar();
		initRecipeImage();
		initIntro();
		initDescription();
		initDifficultyTime();
		initOperate();
		initMainIngredientsLabel();
		initMinorIngredientsLabel();
		initStepLabel();
		initTipsView();
		initDishesLabel();
		initShareView();
		initCommentsLabel();
		initCommentsMore();
		initDishesMore();
		initNoCommentView();
		initUploadHintView();
		initRecommendAds();
		initUploadButton();
		initListView();

		disableOverScroll(listView);
		updateFavorButtons();

		loaded = true;
	}

	/**
	 * Drops the avatar drawable of a recycled comment row.
	 */
	final void recycleCommentImage(View view) {
		CommentHolder holder = (CommentHolder) view.getTag();
		if (holder != null) {
			holder.userPhoto.setImageDrawable(null);
		}
	}

	/**
	 * The share widget is given the recipe itself as the data to share.
	 */
	private void initShareWidget() {
		shareWidget = (ShareWidget) findViewById(R.id.share_widget);
		shareWidget.setActivity(activityContext, ShareWidget.SHARE_TYPE_RECIPE);
		shareWidget.setDataBean(recipe);
	}

	/**
	 * In preview the title area shows "返回修改" instead of the recipe title.
	 */
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backView = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
		backView.setOnClickListener(new RecipeActivityBackClickListener(this));
		titleBar.addLeftView(backView);

		TextView textView = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
		if (preview) {
			textView.setText("返回修改");
		} else {
			textView.setText(recipe.title);
		}
		titleBar.addLeftView(textView);
		ShareToggleClickListener.addButton(titleBar, shareWidget);
	}

	/**
	 * A collect_status of 1 means collected. Both the activity's favour icon and text and the
	 * operate row's button switch between the collected and normal looks together.
	 */
	final void updateFavorButtons() {

		TextView favorTv = (TextView) findViewById(R.id.favor_icon);
		TextView favorText = (TextView) findViewById(R.id.favor_text);
		TextView favorTvRecipe = (TextView) operateView.findViewById(R.id.recipe_favor_tv);
		if (recipe.collect_status == 1) {
			favorText.setText("已收藏");
			favorTv.setBackgroundResource(R.drawable.favored);
			favorTvRecipe.setText("已收藏");
			favorTvRecipe.setBackgroundResource(R.drawable.btn_recipe_shopping_focus);
		} else {
			favorText.setText("加收藏");
			favorTv.setBackgroundResource(R.drawable.favor);
			favorTvRecipe.setText("收藏菜谱");
			favorTvRecipe.setBackgroundResource(R.drawable.btn_recipe_shopping_normal);
		}
	}

	/**
	 * A logged-out user is sent to login and pendingLogin is set, so onStart opens the picture
	 * dialog once they come back logged in.
	 */
	final void onUploadDishClick() {
		Analytics.save(getApplicationContext(), 16, recipeId, 4, 1, 0, null);

		if (!UserAccount.getInstance(applicationContext).isLoggedIn()) {
			pendingLogin = true;
			onLoginClick(getResources().getString(R.string.need_login));
		} else {
			showGetDisPictureDialog(false);
		}
	}

	/**
	 * 收藏菜谱
	 */
	final void onCollectClick() {
		// Toggles the collect state. Only adding records an analytics event, whose code depends on
		// whether source equals createSource, and any exception is logged instead of thrown.
		try{
			if (recipe.collect_status == 1) {
				uncollectRecipe();
			} else {
				if (source == createSource) {
					Analytics.save(getApplicationContext(), 16, recipeId, 9, 1, 0, null);
				}
				else {
					Analytics.save(getApplicationContext(), 16, recipeId, 6, 1, 0, null);
				}
				collectRecipe();
			}
		}catch(Exception ex){
			AppLogger.logThrowable(ex);
		}
	}

	/**
	 * While the share widget is visible, Back only hides the widget and the event is consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_BACK && shareWidget != null && shareWidget.getVisibility() == View.VISIBLE) {
				shareWidget.hide();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Fling-to-close is blocked while the share widget is open.
	 */
	@Override
	protected boolean isBlockFlingFinish() {
		if (shareWidget != null && shareWidget.getVisibility() == View.VISIBLE) {
			return true;
		}
		return super.isBlockFlingFinish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the latest recipe in ExtraStore under "recipe_datail" whenever the screen is
		// paused.
		if (recipe != null) {
			ExtraStore.put("recipe_datail", recipe);
		}

	}

	/**
	 * Re-encodes the picked picture in place. It is decoded through BitmapUtil.decodeFile with 800
	 * and 1200, then written back to the same path as a JPEG at quality 75. The stream is closed
	 * even when compress throws, and any error is only logged.
	 */
	@Override
	public void onGetPicture(String path) {
		try {
			Bitmap bitmap = BitmapUtil.decodeFile(path, 800, 1200);
			FileOutputStream out = new FileOutputStream(path);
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

	/**
	 * Refreshes the list and loads the current ad page's image, with errors silently ignored. Then
	 * it takes the wake lock and consumes any pending login from an upload tap.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}

		try {
			// With no ads, adViews is empty or related_ads is null. The call throws, and the empty
			// catch skips the ad image.
			View adView = adViews.get(adIndex);
			if (recipe.related_ads.get(adIndex) != null && !TextUtils.isEmpty(recipe.related_ads.get(adIndex).image_url)) {
				ImageView image = (ImageView)adView.findViewById(R.id.image);
				imageViewHolder.request(image, R.drawable.translucent_background, recipe.related_ads.get(adIndex).image_url);
			}
		} catch (Exception e) {
		}
		try {
			wakeLock.acquire();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		// A login started from onUploadDishClick is consumed once here. If the user is now logged in,
		// the picture dialog opens as if the tap had happened after login.
		try {
			if (pendingLogin) {
				pendingLogin = false;
				if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
					showGetDisPictureDialog(false);
				}
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * Frees the images held by imageViewHolder and releases the wake lock. Releasing a lock that
	 * is not held throws, and the error is only logged.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		imageViewHolder.free();
		try {
			wakeLock.release();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * After a dish upload succeeds the detail is fetched again, so counts and dishes reflect the
	 * new upload.
	 */
	@Override
	protected void onUploadSuccess(Intent i) {
		loadRecipeDetail();
	}
}
