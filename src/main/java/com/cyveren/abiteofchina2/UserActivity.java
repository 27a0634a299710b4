/*
 * Shows a user's profile as a list whose rows an adapter builds through the bind methods here: a
 * header with photo, cover and counts, count tabs, then recipe, dish and favourite rows. onCreate
 * reads a user id or a serialized user bean from the intent, builds the title bar and list, then
 * requests the user's info. The title-bar button mirrors user.relationship: followUser and
 * unfollowUser change that value, redraw, then send a request, cancelling any request of the same
 * kind still held. The avatar and cover menus set tempClipPath and pickMode before picking or
 * shooting a photo, and onImageReady stores the chosen image and uploads it. free cancels every
 * held request and pending handler message.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.bean.UserBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.ImageViewHolder;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.bean.UserInfoBean;
import com.cyveren.recipe.widget.LargeSingleImageViewer;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;

import java.util.ArrayList;

public class UserActivity  extends ChageAvatarCoverActivity{

	/**
	 * Row kinds 0 to 4 and tab ids 11 to 13. bindNumTab and bindRecipeItem take a tab id to choose
	 * the label, the target screen or the source list.
	 */
	final private int typeUserInfo = 0;
	final private int typeTabs = 1;
	final private int typeRecipeStart = 2;
	final private int typeDishStart = 3;
	final private int typeSpace = 4;
	final private int tabRecipes = 11;
	final private int tabDishes = 12;
	final private int tabFavorites = 13;
	
	/**
	 * The user header and the tab row come before any content row, so bindRecipeItem subtracts 2
	 * from every position. Position 2 maps to recipes index 0.
	 */
	final private int headerCount = 2;

	private ImageView userPhoto;
	private ImageView coverPhoto;
	private View titleRightView;
	private ListView listView;
	/**
	 * Redrawn on onStart, after a cover upload and after a new avatar image.
	 */
	BaseAdapter adapter;
	private ApiRequest userInfoRequest;
	private ApiRequest followRequest;
	private ApiRequest unfollowRequest;
	/**
	 * Set from the user_id extra or from the bean's user_id. It stays null when neither extra is
	 * present, and loadUserInfo still runs with it. Every list screen and both follow requests
	 * receive it.
	 */
	String userId;
	/**
	 * bindRecipeItem reads this list for the recipe tab and favorites for the favourite tab, each
	 * indexed by list position minus an offset.
	 */
	ArrayList<RecipeList.Recipe> recipes = new ArrayList<RecipeList.Recipe>();
	ArrayList<DishList.Dish> dishes = new ArrayList<DishList.Dish>();
	ArrayList<RecipeList.Recipe> favorites = new ArrayList<RecipeList.Recipe>();
	/**
	 * free clears every callback and message posted to this handler.
	 */
	Handler handler = new Handler();

	/**
	 * The favourite offset in bindRecipeItem adds dishCount and recipeCount, so these counts must
	 * match the rows the adapter actually places before the favourites.
	 */
	int dishCount;
	int recipeCount;
	int favoriteCount;

	private LargeSingleImageViewer imageViewer;

	/**
	 * Reuses a given row view or inflates a new header. With no user loaded, the view is returned
	 * without any data bound. Tapping the avatar goes to EditProfileClickListener, and tapping the
	 * points text goes to PointsClickListener.
	 */
	View bindUserHeader(View v) {
		if (v == null) {
			v = View.inflate(applicationContext, R.layout.v_user_info, null);
		}
		if (user != null) {
			UserPhotoHelper.setVerifiedMarkBig(v, user.verified);
			userPhoto = (ImageView) v.findViewById(R.id.user_photo_big);
			coverPhoto = (ImageView) v.findViewById(R.id.user_cover_image);
			// An empty photo URL shows the large default avatar directly, without an image
			// request.
			if(!StringUtils.isEmpty(user.user_photo)){
				imageViewHolder.request(userPhoto, R.drawable.default_user_photo_large, user.user_photo);
			}else{
				userPhoto.setImageResource(R.drawable.default_user_photo_large);
			}
			userPhoto.setOnClickListener(new EditProfileClickListener(this));
			// The cover gets ProfileActionClickListener only when a cover URL exists. An empty URL
			// shows the default cover image.
			if(!StringUtils.isEmpty(user.user_cover)){
				imageViewHolder.request(coverPhoto, R.drawable.translucent_background, user.user_cover);
				coverPhoto.setOnClickListener(new ProfileActionClickListener(this));
			}else{
				coverPhoto.setImageResource(R.drawable.default_user_cover);
			}
			TextView username = (TextView) v.findViewById(R.id.user_name);
			username.setText(user.nick);
			TextView user_score_num = (TextView) v
					.findViewById(R.id.user_score_num);
			// The count is joined to a suffix. A point value of 120 gives "120积分".
			user_score_num.setText(user.point + "积分");
			user_score_num.setOnClickListener(new PointsClickListener(this));
			TextView user_location = (TextView) v
					.findViewById(R.id.user_location);
			user_location.setText(user.location);
			TextView user_follow_num = (TextView) v
					.findViewById(R.id.user_follow_num);
			user_follow_num.setText(user.following_count + "关注");
			TextView user_follower_num = (TextView) v
					.findViewById(R.id.user_follower_num);
			user_follower_num.setText(user.followers_count + "粉丝");
			v.findViewById(R.id.user_follow_num).setOnClickListener(
					new OnClickListener() {
	
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activityContext,
									UserListActivity.class);
							// Index 0 opens the following list. The follower listener below passes
							// 1. Both also pass userId.
							intent.putExtra("user_list_activity_index", 0);
							intent.putExtra("user_id", userId);
							startActivity(intent);
						}
					});
			v.findViewById(R.id.user_follower_num).setOnClickListener(
					new OnClickListener() {
	
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activityContext,
									UserListActivity.class);
							intent.putExtra("user_list_activity_index", 1);
							intent.putExtra("user_id", userId);
							startActivity(intent);
						}
					});
		}
		return v;
	}

	/**
	 * Binds one count tab. The tab id picks the label, which includes the user's count, and the
	 * list screen opened on tap. For example, tabRecipes with 5 recipes shows "菜谱（5）" and opens
	 * RecipeListActivity with type 2 and userId as the search key.
	 */
	final View bindNumTab(View v, final int type, int position) {
		if (v == null) {
			v = View.inflate(applicationContext, R.layout.v_user_num, null);
		}
		if (user != null) {
			View space = v.findViewById(R.id.user_num_space);
			// The tab at position 1, directly under the header, hides its spacer. Tabs at any
			// other position show it.
			if (position == 1) {
				space.setVisibility(View.GONE);
			} else {
				space.setVisibility(View.VISIBLE);
			}
			TextView numText = (TextView) v.findViewById(R.id.user_num);
			if (type == tabDishes) {
				numText.setText("作品（" + user.dishes_count + "）");
				v.findViewById(R.id.user_num_layout).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activityContext,
										DishListActivity.class);
								intent.putExtra("dish_list_type", 1);
								intent.putExtra("user_id", userId);
								intent.putExtra("dish_list_title", "作品");
								startActivity(intent);
							}
						});
			} else if (type == tabRecipes) {
				numText.setText("菜谱（" + user.recipes_count + "）");
				v.findViewById(R.id.user_num_layout).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activityContext,
										RecipeListActivity.class);
								intent.putExtra("recipe_list_type", 2);
								intent.putExtra("recipe_list_search_key", userId);
								intent.putExtra("recipe_list_title", "菜谱");
								startActivity(intent);
							}
						});
			} else if (type == tabFavorites) {
				numText.setText("收藏（" + user.favorites_count + "）");
				v.findViewById(R.id.user_num_layout).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activityContext,
										RecipeListActivity.class);
								// Favourites open the same recipe list screen as the recipe tab,
								// told apart only by type 5 instead of 2.
								intent.putExtra("recipe_list_type", 5);
								intent.putExtra("recipe_list_search_key", userId);
								intent.putExtra("recipe_list_title", "收藏");
								startActivity(intent);
							}
						});
			}
		}
		return v;
	}

	/**
	 * Uses the activity-wide imageViewHolder, creating it only if none exists; the header, recipe
	 * rows and onStop also use it.
	 */
	final View bindDishItem(View v, final DishList.Dish dish) {
		DishViewHolder holder;
		// A new row stores its child views in a DishViewHolder tag. A recycled row reads them
		// back, so a view passed in must carry that tag type or the cast fails.
		if (v == null) {
			holder = new DishViewHolder();

			v = View.inflate(applicationContext, R.layout.v_dish_user_list_item,
					null);
			holder.rootView = (RelativeLayout) v
					.findViewById(R.id.dish_item_root);
			holder.image = (ImageView) v.findViewById(R.id.dish_item_img);
			holder.content = (TextView) v.findViewById(R.id.dish_item_content);
			holder.dishName = (TextView) v.findViewById(R.id.dish_name);
			holder.likeText = (TextView) v.findViewById(R.id.dish_item_like);
			holder.timeText = (TextView) v.findViewById(R.id.dish_item_time);
			if (imageViewHolder == null) {
				imageViewHolder = new ImageViewHolder(App.instance);
			}
			v.setTag(holder);
		} else {
			holder = (DishViewHolder) v.getTag();
		}
		// 加装数据
		if (user != null && dish != null) {
			// A missing image URL sets the placeholder color directly instead of sending a
			// request.
			if (!StringUtils.isEmpty(dish.image)) {
				imageViewHolder.request(holder.image,
						com.cyveren.lib.R.drawable.image_default_color,
						dish.image);
			} else {
				holder.image
						.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
			}
			holder.dishName.setText(dish.cook_title);
			// With a description, the text is deep gray and the quote marks show. Without one, a
			// default string is shown in text_gray and the quotes become INVISIBLE, so the layout
			// keeps their space.
			if (!StringUtils.isEmpty(dish.description)) {
				holder.content.setText(dish.description);
				holder.content.setTextColor(getResources().getColor(
						com.cyveren.lib.R.color.deep_gray));
				v.findViewById(R.id.left_quotes).setVisibility(View.VISIBLE);
				v.findViewById(R.id.right_quotes).setVisibility(View.VISIBLE);
			} else {
				holder.content.setTextColor(getResources().getColor(
						R.color.text_gray));
				v.findViewById(R.id.left_quotes).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.right_quotes).setVisibility(View.INVISIBLE);
				holder.content.setText(R.string.dish_description_default);
			}
			// The like count is joined to its suffix: 7 likes gives "7喜欢".
			holder.likeText.setText("" + dish.likes_count + "喜欢");
			holder.timeText.setText(Toasts.formatRelativeDate(dish.publishtime));
			holder.rootView.setOnClickListener(new DishItemClickListener(this, dish));
		}
		return v;
	}

	/**
	 * Picks a recipe from favorites or recipes by list position. When the position falls outside
	 * the chosen list, recipe is null and the row's views are left as they were.
	 */
	final View bindRecipeItem(View v, final int tab, int position) {
		RecipeViewHolder holder;
		if (v == null) {
			holder = new RecipeViewHolder();
			v = View.inflate(applicationContext, R.layout.v_recipe_list_item,
					null);
			holder.rootView = v.findViewById(R.id.recipe_item_root);
			holder.thumb = (ImageView) v.findViewById(R.id.recipe_listitem_img);
			holder.nameText = (TextView) v
					.findViewById(R.id.recipe_listitem_name);
			holder.recommendBadge = (ImageView) v
					.findViewById(R.id.recipe_recom_image);
			holder.activityBadge = v.findViewById(R.id.recipe_activity_image);
			holder.majorText = (TextView) v
					.findViewById(R.id.recipe_listitem_major);
			holder.favorText = (TextView) v
					.findViewById(R.id.recipe_listitem_favor);
			v.setTag(holder);
		} else {
			holder = (RecipeViewHolder) v.getTag();
		}
		// 安装数据
		final RecipeList.Recipe recipe;
		if (tab == tabFavorites) {
			// Favourites follow the header, recipe and dish rows. With dishCount 3 and recipeCount
			// 4, position 9 gives p = 9 - (3 + 4 + 2) = 0, the first favourite.
			int p = position - (dishCount + recipeCount + headerCount);
			if (p >= 0 && p < favorites.size()) {
				recipe = favorites.get(p);
			} else {
				recipe = null;
			}
		} else {
			// Non-favourite rows start right after the two header rows. Position 5 gives p = 3,
			// the fourth recipe.
			int p = position - headerCount;
			if (p >= 0 && p < recipes.size()) {
				recipe = recipes.get(p);
			} else {
				recipe = null;
			}
		}
		if (user != null && recipe != null) {
			holder.nameText.setText(recipe.title);
			// 主要材料
			if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
				holder.majorText.setVisibility(View.GONE);
			} else {
				holder.majorText.setVisibility(View.VISIBLE);
				if (StringUtils.isEmpty(recipe.getMinorToString().trim())) {
					holder.majorText.setText(recipe.getMajorToString().trim());
				} else {
					holder.majorText.setText(recipe.getMajorToString().trim()
							+ " | " + recipe.getMinorToString().trim());
				}
			}
			holder.favorText.setText("" + recipe.favo_counts + "收藏");
			// Unlike dish rows, the thumbnail is always requested, with no check for an empty
			// path.
			imageViewHolder.request(holder.thumb,
					com.cyveren.lib.R.drawable.image_default_color,
					recipe.thumb_path);
			// 推荐图标
			if (recipe.recommended == 1) {
				holder.recommendBadge.setVisibility(View.VISIBLE);
			} else {
				holder.recommendBadge.setVisibility(View.GONE);
			}
			// 活动图标
			if (!StringUtils.isEmpty(recipe.act_des)) {
				holder.activityBadge.setVisibility(View.VISIBLE);
			} else {
				holder.activityBadge.setVisibility(View.GONE);
			}
			holder.rootView.setOnClickListener(new UserRecipeClickListener(this, recipe));
		}
		return v;
	}

	/**
	 * Cached child views of one dish row, stored as the row's tag by bindDishItem.
	 */
	private class DishViewHolder {
		private View rootView;
		private ImageView image;
		private TextView content;
		private TextView dishName;
		private TextView likeText;
		private TextView timeText;
	}

	/**
	 * Cached child views of one recipe row, stored as the row's tag by bindRecipeItem.
	 */
	private class RecipeViewHolder {
		private View rootView;
		private ImageView thumb;
		private TextView nameText;
		private ImageView recommendBadge;
		private View activityBadge;
		private TextView majorText;
		private TextView favorText;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Adds two left views to the title bar: back text that finishes the activity and a fixed
		// title label. The right view must be created before updateFollowButton, which reads
		// titleRightView.
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView leftView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		leftView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleBar.addLeftView(leftView);
		leftView = (TextView) View
				.inflate(applicationContext, R.layout.v_title_text, null);
		leftView.setText("个人中心");
		titleBar.addLeftView(leftView);
		
		titleRightView = View.inflate(applicationContext,
				R.layout.v_title_right_text, null);
		titleBar.addRightView(titleRightView);
		TextView rightTitle = (TextView) titleRightView
		.findViewById(R.id.title_right_btn);
		// The right title text stays blank until updateFollowButton sets it from the user's relationship.
		rightTitle.setText("");
		// At this point user is set only when a bean came in the intent. Otherwise
		// updateFollowButton changes nothing and the button stays blank.
		updateFollowButton();
		adapter = new UserActivityAdapter(this);
		listView = (ListView) findViewById(R.id.user_listview);
		listView.setAdapter(adapter);
		imageViewer = new LargeSingleImageViewer(activityContext,
				new LargeImageHideListener(this));
		disableOverScroll(listView);
	}
	
	/**
	 * Maps user.relationship to a label and listener: 0 installs FollowClickListener, 1
	 * UnfollowClickListener, 2 FollowBackClickListener and 3 MutualUnfollowClickListener. Any
	 * other value hides the right view. With a null user, the view is left untouched.
	 */
	final void updateFollowButton(){
		TextView rightTitle = (TextView) titleRightView
		.findViewById(R.id.title_right_btn);
		if (user != null) {
			titleRightView.setVisibility(View.VISIBLE);
			if (user.relationship == 0) {
				rightTitle.setText("加关注");
				rightTitle.setOnClickListener(new FollowClickListener(this));
			} else if (user.relationship == 1) {
				rightTitle.setText("已关注");
				rightTitle.setOnClickListener(new UnfollowClickListener(this));
			} else if (user.relationship == 2) {
				rightTitle.setText("√加关注");
				rightTitle.setOnClickListener(new FollowBackClickListener(this));
			} else if (user.relationship == 3) {
				rightTitle.setText("相互关注");
				rightTitle.setOnClickListener(new MutualUnfollowClickListener(this));
			} else {
				titleRightView.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * Moves 2 to 3 and anything else to 1, then redraws before the request is sent. FollowCallback
	 * rolls the state back if the request fails.
	 */
	final void followUser() {
		if (user.relationship == 2) {
			user.relationship = 3;
		} else {
			user.relationship = 1;
		}
		updateFollowButton();
		// Cancels any follow request still held before building and storing the new one.
		if (followRequest != null) {
			followRequest.cancel();
		}
		followRequest = ApiRequests.buildFollowRequest(applicationContext,
				UserAccount.getInstance(applicationContext).userId, userId);
		followRequest.createTask(new FollowCallback(this, SimpleBean.class));
	}

	/**
	 * Mirrors followUser: 3 becomes 2 and anything else becomes 0, then the button redraws before
	 * the unfollow request is sent. Any held unfollow request is cancelled first.
	 */
	final void unfollowUser() {
		if (user.relationship == 3) {
			user.relationship = 2;
		} else {
			user.relationship = 0;
		}
		updateFollowButton();
		if (unfollowRequest != null) {
			unfollowRequest.cancel();
		}
		unfollowRequest = ApiRequests.buildUnfollowRequest(applicationContext,
				UserAccount.getInstance(applicationContext).userId, userId);
		unfollowRequest
				.createTask(new UnfollowUserCallback(this, SimpleBean.class));
	}

	/**
	 * Does nothing when the viewer is missing or already showing, or when there is no photo URL.
	 * It prefers user_large_photo and falls back to user_photo. The back key then hides the viewer
	 * through onKeyDown.
	 */
	final void showUserPhoto() {
		if(null != imageViewer && !imageViewer.isWindowShowing() && !StringUtils.isEmpty(user.user_photo)){
			if(StringUtils.isEmpty(user.user_large_photo)){
				imageViewer.requestImage(imageViewHolder, user.user_photo);
			}else{
				imageViewer.requestImage(imageViewHolder, user.user_large_photo);
			}
			imageViewer.show(findViewById(com.cyveren.lib.R.id.root));
		}
	}

	/**
	 * Requests the cover URL in the large viewer and shows it over the root view.
	 */
	final void showCoverPhoto() {
		if(null == imageViewer || !imageViewer.isWindowShowing() ){
			if(StringUtils.isEmpty(user.user_cover)){
				imageViewer.requestImage(imageViewHolder, user.user_cover);
			}else{
				imageViewer.requestImage(imageViewHolder, user.user_cover);
			}
			imageViewer.show(findViewById(com.cyveren.lib.R.id.root));
		}
	}

	/**
	 * Null until passed in the intent or loaded. The binders and updateFollowButton check for null, but
	 * the photo and menu methods do not.
	 */
	UserBean user;

	/**
	 * Sets tempClipPath and pickMode 0 before the dialog, so a later pick or camera result goes
	 * down the avatar path. Without a photo, the view option is dropped and the indices shift: 0
	 * picks and 1 opens the camera, instead of 1 and 2.
	 */
	final void showAvatarMenu() {
		tempClipPath = getTempClipPath();
		pickMode = 0;
		AppLogger.error("tempClipPath: " + tempClipPath);
		if (StringUtils.isEmpty(user.user_photo)) {
			String[] items = new String[] { "选择照片", "拍照" };
			new AlertDialog.Builder(activityContext)
					.setTitle("修改头像")
					.setItems(items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								pickPhoto();
								break;
							case 1:
								openCamera();
								break;
							default:
								break;
							}
						}
					}).setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					}).show();
		} else {
			String[] items = new String[] { "查看大图", "选择照片", "拍照" };
			new AlertDialog.Builder(activityContext)
					.setTitle("修改头像")
					.setItems(items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								showUserPhoto();
								break;
							case 1:
								pickPhoto();
								break;
							case 2:
								openCamera();
								break;
							default:
								break;
							}
						}
					}).setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					}).show();
		}
	}

	/**
	 * Same flow as the avatar menu, but with pickMode 1 and always all three options.
	 */
	final void showCoverMenu() {
		tempClipPath = getTempClipPath();
		pickMode = 1;
		AppLogger.error("tempClipPath: " + tempClipPath);
		String[] items = new String[] { "查看大图", "选择照片", "拍照" };
		new AlertDialog.Builder(activityContext)
				.setTitle("修改封面")
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							showCoverPhoto();
							break;
						case 1:
							pickPhoto();
							break;
						case 2:
							openCamera();
							break;
						default:
							break;
						}
					}
				}).setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				}).show();
	}

	/**
	 * Cancels any earlier request first. On success the fetched user and lists replace any bean
	 * from the intent before the list redraws. On an error with no user loaded this one finishes.
	 */
	private void loadUserInfo() {
		Toasts.showDefaultLoading(activityContext, false);
		if (userInfoRequest != null) {
			userInfoRequest.cancel();
			userInfoRequest = null;
		}
		userInfoRequest = ApiRequests.buildUserInfoRequest(applicationContext, userId);
		userInfoRequest.start(new UserInfoLoadCallback(this, UserInfoBean.class), true);
	}

	/**
	 * Uploads the clipped image at tempClipPath, passing empty strings and zeros for the other
	 * fields. EditUserInfoCallback receives the result.
	 */
	private void saveUserPhoto() {
		Toasts.showDefaultLoading(activityContext, false);
		ApiRequests
				.buildUploadUserPhotoRequest(applicationContext, tempClipPath, "", "", 0, 0,"")
				.createTask(new EditUserInfoCallback(this, EditUserInfoBean.class));
	}
	

	@Override
	protected void onCoverUploadFailed() {
		
	}

	@Override
	protected void onCoverUploaded() {
		// Copies the cover URL from UserAccount into the shown user, then redraws so the header
		// requests the new cover.
		if(user != null){
			user.user_cover = UserAccount.getInstance(applicationContext).coverUrl;
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onImageReady(String result) {
		if(user != null){
			user.user_photo = result;
			saveUserPhoto();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void free() {
		if (userInfoRequest != null) {
			userInfoRequest.cancel();
			userInfoRequest = null;
		}
		if (followRequest != null) {
			followRequest.cancel();
			followRequest = null;
		}
		if (unfollowRequest != null) {
			unfollowRequest.cancel();
			unfollowRequest = null;
		}
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			if (bundle.containsKey("user_id")) {
				userId = intent.getStringExtra("user_id");
			} else if (bundle.containsKey("user_bean")) {
				user = (UserBean) getIntent().getSerializableExtra("user_bean");
				userId = user.user_id;
			}
		}
		initViews();
		loadUserInfo();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the large image viewer is showing, back hides it and consumes the key instead of
		// leaving the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& null != imageViewer && imageViewer.isWindowShowing()) {
			imageViewer.hide();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Redraws on each return to the screen so counts and images are bound again.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Frees the shared image holder on every stop. The redraw in onStart rebinds rows, which
		// requests their images again.
		imageViewHolder.free();
	}
	
	@Override
	public void showGetUserCoverPicDialog(String title, boolean isFinishble) {
		super.showGetUserCoverPicDialog( title, isFinishble );
	}
	
	@Override
	public void showGetUserPhotoDialog(String title, boolean isFinishble) {
		super.showGetUserPhotoDialog( title, isFinishble );
	}
}
