/*
 * Shows one dish post as a single ListView. A DishDetailAdapter draws rows from the bind* methods
 * and getCommentView, using header views that the create* methods inflate once. onCreate reads the
 * dish or its id from the intent extras. With a full dish it builds the views at once, and it then
 * always fetches the detail via loadDishDetail. Liking, unliking, commenting and deleting each
 * send a request through ApiRequests. Each request field holds one request at a time: a new call
 * cancels the previous one, and free() cancels them all. detailBean is the shared state that the
 * like methods change and that onPause stores in ExtraStore.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserBean;
import com.cyveren.appsupport.ExtraStore;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.user.UserAccount;
import com.cyveren.recipe.bean.DishCommentList;
import com.cyveren.recipe.bean.DishCommentList.DishComment;
import com.cyveren.recipe.bean.DishDetailBean;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.webapi.bean.SimpleBean;
import com.cyveren.widget.ProgressImageView;

import java.util.ArrayList;

public class DishDetailActivity extends BaseActivity {

	/**
	 * Set to a DishDetailAdapter in initListView; the like methods call notifyDataSetChanged on it
	 * so the like-users row is rebuilt.
	 */
	BaseAdapter adapter;

	private ListView dishList;

	private ShareWidget shareWidget;

	// dish header
	View imageHeader;
	ProgressImageView dishImage;

	private RelativeLayout likeContainer;
	private TextView likedNumView;
	private TextView likeButton;

	View authorContainer;
	private ImageView authorPhoto;
	private TextView authorNick;
	private TextView publishTimeView;

	private View descriptionContainer;
	private TextView descriptionText;

	private View recipeLinkView;
	private TextView recipeNameView;

	ViewGroup likeUsersContainer;
	LinearLayout photoContainer;
	int photoContainerWidth;
	/**
	 * Set true by initViews; while it is false, loadDishDetail shows a blocking loading dialog.
	 */
	boolean dishLoaded;

	private View noCommentView;
	private TextView noCommentText;

	// comment
	EditText commentInput;
	/**
	 * Comment being answered; it can also arrive from the "dish_comment" extra.
	 */
	DishCommentList.DishComment replyTarget;
	private View commitButton;
	private String replyPrefix = "";
	/**
	 * Set when a comment request starts; while true, submitComment ignores further sends.
	 */
	boolean submitting;

	DishDetailBean detailBean;
	int dishId;
	boolean fromRecipe = false;

	private ApiRequest detailRequest;
	private ApiRequest likeRequest;
	private ApiRequest unlikeRequest;
	private ApiRequest commentRequest;
	private ApiRequest deleteCommentRequest;

	/**
	 * Avatar views built by bindLikeUsersView, each tagged with its UserBean, so
	 * loadLikeUserPhotos and recycleLikeUserPhotos can walk them.
	 */
	private ArrayList<ImageView> likeUserViews = new ArrayList<ImageView>();

	/**
	 * Number of avatar slots in the like-users row; while it is not positive, bindLikeUsersView
	 * adds no avatars.
	 */
	int maxLikeUsers;
	int avatarMargin;

	/**
	 * Runs the delayed focus runnables; free() removes everything still pending on it.
	 */
	Handler handler = new Handler();

	@SuppressWarnings("rawtypes")
	private ArrayList items = new ArrayList();

	/**
	 * Reuses a recycled row only if it is a comment item, because the list also holds header rows
	 * of other layouts. Listeners are rebuilt on every call since a recycled row may now show a
	 * different comment.
	 */
	final View getCommentView(View view, DishComment comment, int position) {

		if (view == null || view.getId() != R.id.comment_item) {
			view = LayoutInflater.from(applicationContext).inflate(R.layout.v_recipe_comment_item, null);
		}

		CommentViewHolder holder = null;

		if (CommentViewHolder.class.isInstance(view.getTag())) {
			holder = (CommentViewHolder) view.getTag();
		}

		if (holder == null) {
			holder = new CommentViewHolder();
			holder.itemView = view;
			holder.userPhoto = (ImageView) holder.itemView.findViewById(R.id.user_photo);
			holder.verifiedMark = (ImageView) holder.itemView.findViewById(R.id.user_photo_img_mark);
			holder.nickView = (TextView) holder.itemView.findViewById(R.id.name);
			holder.contentView = (TextView) holder.itemView.findViewById(R.id.content);
			holder.timeView = (TextView) holder.itemView.findViewById(R.id.time);

			view.setTag(holder);
		}

		UserPhotoHelper.setVerifiedMark(holder.verifiedMark, comment.author.verified);
		
		holder.userPhoto.setOnClickListener(new DishCommentAuthorClickListener(this,comment));
		
		if (!StringUtils.isEmpty(comment.author.user_photo)) {
			imageViewHolder.request(holder.userPhoto, 
					R.drawable.default_user_photo, 
					comment.author.user_photo, 
					100, true); 
		} else {
			holder.userPhoto.setImageResource(R.drawable.default_user_photo);
		}

		// An empty nick, or the literal text "null", is replaced on the comment object itself, so
		// replyTo later sees the placeholder too.
		if (StringUtils.isEmpty(comment.author.nick) || comment.author.nick.equals("null")) {
			comment.author.nick = "游客";
		}

		holder.nickView.setText(comment.author.nick);

		holder.contentView.setText(Toasts.highlightAtSigns(comment.content) );

		holder.timeView.setText(Toasts.formatRelativeDate(comment.time));

		// Only the logged-in author of a comment with a nonzero id gets the delete entry; everyone
		// else can only reply.
		if (UserAccount.getInstance(applicationContext).isLoggedIn()
				&& UserAccount.getInstance(applicationContext).userId.equals(comment.author.user_id)
				&& comment.id != 0) {

			String[] menuItems = new String[] { "回复", "删除" };
			holder.itemView.setOnLongClickListener(new CommentMenuListener(comment, menuItems));
		} else {
			String[] menuItems = new String[] { "回复" };
			holder.itemView.setOnLongClickListener(new CommentMenuListener(comment, menuItems));
		}

		holder.itemView.setOnClickListener(new CommentOptionClickListener(this,comment));

		return view;
	}

	private void createImageHeader() {
		imageHeader = View.inflate(applicationContext, R.layout.v_dish_detail_image, null);
		dishImage = (ProgressImageView) imageHeader.findViewById(R.id.dish_image);

		likeContainer = (RelativeLayout) imageHeader.findViewById(R.id.dish_detail_like_container);
		likedNumView = (TextView) imageHeader.findViewById(R.id.diary_liked_num);
		likeButton = (TextView) imageHeader.findViewById(R.id.diary_like_button);

		// SquareImageLayoutListener runs before each draw of the image, ahead of the first layout
		// pass.
		dishImage.getViewTreeObserver().addOnPreDrawListener(new SquareImageLayoutListener(this));
		dishImage.setOnClickListener(new DishImageClickListener(this));
	}

	/**
	 * Drops the avatar drawable of a row leaving the screen so the bitmap is not held by a scrap
	 * view.
	 */
	void recycleCommentView(View view) {

		CommentViewHolder holder = (CommentViewHolder) view.getTag();

		if (holder != null) {
			holder.userPhoto.setImageDrawable(null);
		}
	}

	/**
	 * Long-press handler for a comment row. DishCommentMenuClickListener receives this listener
	 * and so gets both the comment and the menu entries shown.
	 */
	class CommentMenuListener implements View.OnLongClickListener {

		final DishDetailActivity activity = DishDetailActivity.this;

		DishComment comment;

		private String[] menuItems;

		public CommentMenuListener(DishComment comment, String[] menuItems) {
			this.comment = comment;
			this.menuItems = menuItems;
		}

		@Override
		public boolean onLongClick(View v) {

			new AlertDialog.Builder(activityContext).setTitle("") 
					.setItems(menuItems, new DishCommentMenuClickListener(this))
					.show();

			return true;
		}

	}

	void replyTo(DishComment comment) {
		replyTarget = comment;
		replyPrefix = "@" + comment.author.nick + " ";
		commentInput.setText(replyPrefix);
		commentInput.setSelection(replyPrefix.length());

		showCommentKeyboard();
	}

	/**
	 * Fills the header from detailBean.dish and returns the single shared header view.
	 */
	final View bindImageHeader() {

		if (!TextUtils.isEmpty(detailBean.dish.image)) {
			dishImage.loadImage(imageViewHolder, detailBean.dish.image, -1, false);
		}
		if (detailBean.dish.like_state == 1) {
			likeButton.setBackgroundResource(R.drawable.btn_dish_liked);
		} else {
			likeButton.setBackgroundResource(R.drawable.btn_dish_unlike);
		}
		// The shown count is never below the number of listed likers. Example: likes_count 2 with
		// 3 users in like_users shows 3.
		if (detailBean.dish.likes_count < detailBean.dish.like_users.size()) {
			detailBean.dish.likes_count = detailBean.dish.like_users.size();
		}

		likedNumView.setText(Toasts.formatCount(detailBean.dish.likes_count));

		likeContainer.setOnClickListener(new LikeToggleClickListener(this));

		return imageHeader;
	}

	/**
	 * The input is stripped of replyPrefix, wherever it occurs. A blank result shows a toast and
	 * reopens the keyboard; otherwise one request is sent. A null target sends 0 for the reply
	 * user, reply id and postId. target.author.user_id must parse as an int, or parseInt throws.
	 * The callback receives the unstripped input text.
	 */
	final void submitComment(DishComment target) {
		if (!submitting) {
			String content = commentInput.getEditableText().toString();
			
			content = content.replace(replyPrefix, ""); // 过滤@符号

			if (StringUtils.isEmpty(content.trim())) {
				Toasts.showToastText(activityContext, "请输入评论内容", Toast.LENGTH_SHORT);
				showCommentKeyboard();
			} else {
				Toasts.showDefaultLoading(activityContext, false);
				submitting = true;
				if (commentRequest != null) {
					commentRequest.cancel();
					commentRequest = null;
				}
				
				// replies attach to the top-level comment of the thread
				int postId=0;
				// Example: replying to comment 7, whose parentId is 3, sends reply id 7 and
				// postId 3. Replying to top-level comment 3 sends 3 for both.
				if(null!=target){
					if(target.parentId==0){
						postId=target.id;
					}else {
						postId=target.parentId;
					}
				}
				
				commentRequest = ApiRequests.addDishComment(applicationContext, target == null ?0:Integer.parseInt(target.author.user_id), dishId, target == null ?0:target.id ,postId, content);
				commentRequest.createTask(new AddCommentCallback(this,SimpleBean.class, commentInput.getEditableText().toString()));
			}
		}
	}

	/**
	 * Updates the UI before the server answers. The count is clamped at zero, e.g. 0 goes to -1
	 * and is reset to 0. Only the first like_users entry matching the current user is removed.
	 */
	final void unlikeDish() {

		detailBean.dish.like_state = 0;

		detailBean.dish.likes_count--;
		if (detailBean.dish.likes_count < 0) {
			detailBean.dish.likes_count = 0;
		}
		likeButton.setBackgroundResource(R.drawable.btn_dish_unlike);
		likedNumView.setText(Toasts.formatCount(detailBean.dish.likes_count));

		for (int i = 0; i < detailBean.dish.like_users.size(); i++) {
			UserBean user = detailBean.dish.like_users.get(i);
			if (user.user_id.equals(UserAccount.getInstance(applicationContext).userId)) {
				detailBean.dish.like_users.remove(user);
				break;
			}
		}

		adapter.notifyDataSetChanged();

		// Any earlier unlike request is cancelled so only the latest toggle reaches the callback.
		if (unlikeRequest != null) {
			unlikeRequest.cancel();
			unlikeRequest = null;
		}
		unlikeRequest = ApiRequests.cancelLikeDish(applicationContext, detailBean.dish.dish_id);
		unlikeRequest.createTask(new SilentCallback(this,SimpleBean.class));
	}

	/**
	 * Shows a loading dialog, then hands the comment to DeleteCommentCallback so the result can be
	 * applied to that comment.
	 */
	final void deleteComment(DishComment comment) {
		Toasts.showDefaultLoading(activityContext, false);

		if (deleteCommentRequest != null) {
			deleteCommentRequest.cancel();
			deleteCommentRequest = null;
		}
		deleteCommentRequest = ApiRequests.deleteDishComment(applicationContext, dishId, comment.id);
		deleteCommentRequest.createTask(new DeleteCommentCallback(this,SimpleBean.class,comment));
	}

	/**
	 * Updates the UI before the server answers: a negative count becomes 1, otherwise it grows by
	 * one. The current user is built from UserAccount and put first in like_users, so the avatar
	 * row shows them first.
	 */
	final void likeDish() {

		detailBean.dish.like_state = 1;

		if (detailBean.dish.likes_count < 0) {
			detailBean.dish.likes_count = 1;
		} else {
			detailBean.dish.likes_count++;
		}

		likeButton.setBackgroundResource(R.drawable.btn_dish_liked);
		likedNumView.setText(Toasts.formatCount(detailBean.dish.likes_count));

		UserBean user = new UserBean();
		user.user_id = UserAccount.getInstance(applicationContext).userId;
		user.user_photo = UserAccount.getInstance(applicationContext).photoUrl;
		user.nick = UserAccount.getInstance(applicationContext).nickname;
		user.relationship = 4;
		user.verified = UserAccount.getInstance(applicationContext).verified;
		detailBean.dish.like_users.add(0, user);

		adapter.notifyDataSetChanged();

		if (likeRequest != null) {
			likeRequest.cancel();
			likeRequest = null;
		}
		likeRequest = ApiRequests.likeDish(applicationContext, detailBean.dish.dish_id);
		likeRequest.createTask(new ShareCallback(this,SimpleBean.class));
	}

	/**
	 * Shows the image's progress state only when the image header (list position 0) is not the
	 * first visible row; at position 0 nothing changes.
	 */
	final void releaseDishImage() {
		int first = dishList.getFirstVisiblePosition();
		if (first == 0) {
			return;
		} else {
			dishImage.showProgress();
		}
	}

	private void createAuthorHeader() {
		authorContainer = View.inflate(applicationContext, R.layout.v_dish_detail_author_container, null);

		authorPhoto = (ImageView) authorContainer.findViewById(R.id.user_photo);
		authorNick = (TextView) authorContainer.findViewById(R.id.nick);
		publishTimeView = (TextView) authorContainer.findViewById(R.id.time);
		authorPhoto.setOnClickListener(new AuthorClickListener(this));
	}

	/**
	 * Fills the author header from detailBean.dish.author. Any exception while binding is caught,
	 * and the header is still returned as filled so far.
	 */
	final View bindAuthorHeader() {

		try {
			if (!TextUtils.isEmpty(detailBean.dish.author.user_photo)) {
				imageViewHolder.request(authorPhoto, R.drawable.default_user_photo, detailBean.dish.author.user_photo);
			} else {
				authorPhoto.setImageResource(R.drawable.default_user_photo);
			}

			UserPhotoHelper.setVerifiedMark(authorContainer, detailBean.dish.author.verified);

			authorNick.setText(detailBean.dish.author.nick);

			// The relative time text gets a "published" suffix.
			publishTimeView.setText(Toasts.formatRelativeDate(detailBean.dish.publishtime) + "发布");
		} catch (Exception e) {

		}
		return authorContainer;
	}

	final void recycleAuthorPhoto() {
		authorPhoto.setImageDrawable(null);
	}

	private void createDescriptionView() {
		descriptionContainer = View.inflate(applicationContext, R.layout.v_dish_detail_description, null);
		descriptionText = (TextView) descriptionContainer.findViewById(R.id.description);
	}

	final View bindDescription() {
		descriptionText.setText(detailBean.dish.description);
		return descriptionContainer;
	}

	private void createRecipeLinkView() {
		recipeLinkView = View.inflate(applicationContext, R.layout.v_dish_detail_recipe_link, null);
		recipeNameView = (TextView) recipeLinkView.findViewById(R.id.recipe_name);
		recipeLinkView.setOnClickListener(new CookClickListener(this));
	}

	final View bindRecipeLink() {
		recipeNameView.setText(String.format("%s的原菜谱 >>", detailBean.dish.cook_title));
		return recipeLinkView;
	}

	private void createNoCommentView() {
		noCommentView = View.inflate(applicationContext, R.layout.v_no_comment, null);
		noCommentText = (TextView) noCommentView.findViewById(R.id.no_comment_text);
		noCommentText.setText("还没有人评论，快去抢沙发！");
	}

	final View getNoCommentView() {
		return noCommentView;
	}

	private void createLikeUsersView() {
		likeUsersContainer = (ViewGroup) View.inflate(applicationContext, R.layout.v_dish_detail_like_users, null);
		photoContainer = (LinearLayout) likeUsersContainer.findViewById(R.id.photo_container);
		photoContainer.getViewTreeObserver().addOnPreDrawListener(new DishDetailPreDrawListener(this));
	}

	/**
	 * likeUsersContainer's tag holds the like_users size from the last build, so the avatars are
	 * rebuilt only when that size changes. Photos are reloaded on every call.
	 */
	final View bindLikeUsersView() {
		
		Integer tag = (Integer) likeUsersContainer.getTag();

		if (tag == null || tag.intValue() != detailBean.dish.like_users.size()) {
			
			if (maxLikeUsers > 0) {
				recycleLikeUserPhotos();
				unbindDrawables(photoContainer);
				
				int number = detailBean.dish.like_users.size();
				likeUsersContainer.setTag(number);
				
				// Example with maxLikeUsers 5: 7 likers give 4 avatars and a "more" view in slot
				// 5; 5 likers also give 4 avatars plus "more"; 4 likers give 4 avatars and no
				// "more" view.
				for (int i = 0; i < maxLikeUsers && i < number; i++) {

					int dimension = getResources().getDimensionPixelSize(R.dimen.comment_item_avator_outside_circle_size);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);

					// Every slot after the first is spaced by avatarMargin.
					if (i > 0) {
						params.leftMargin = avatarMargin;
					}

					// The last slot becomes the "more" button only when there are at least as many
					// likers as slots.
					if (i == maxLikeUsers - 1 && maxLikeUsers <= number) {
						// more

						View moreView = View.inflate(applicationContext, R.layout.v_dish_detail_like_users_more, null);
						moreView.setLayoutParams(params);

						photoContainer.addView(moreView);
						moreView.setOnClickListener(new DishLikeUsersClickListener(this));
					} else {

						UserBean user = detailBean.dish.like_users.get(i);

						View photoView = View.inflate(applicationContext, R.layout.v_user_photo_mark, null);
						photoView.setLayoutParams(params);

						photoContainer.addView(photoView);

						UserPhotoHelper.setVerifiedMark(photoView, user);
						ImageView photo = (ImageView) photoView.findViewById(R.id.user_photo);
						// The UserBean tag is what loadLikeUserPhotos and UserClickListener read
						// back.
						photo.setTag(user);
						likeUserViews.add(photo);
						photo.setOnClickListener(new UserClickListener(this));
					}
				}
			}
		}
		loadLikeUserPhotos();
		return likeUsersContainer;
	}

	/**
	 * Requests each tagged avatar's photo; a missing user or empty URL falls back to the default
	 * avatar.
	 */
	private void loadLikeUserPhotos() {
		if (likeUserViews != null) {
			for (int i = 0; i < likeUserViews.size(); i++) {
				ImageView photo = likeUserViews.get(i);
				if (photo != null) {
					UserBean user = (UserBean) photo.getTag();
					if (user != null && !TextUtils.isEmpty(user.user_photo)) {
						imageViewHolder.request(photo, R.drawable.default_user_photo, user.user_photo);
					} else {
						photo.setImageResource(R.drawable.default_user_photo);
					}
				}
			}
		}
	}

	/**
	 * Drops every avatar drawable without removing the views, so loadLikeUserPhotos can refill
	 * them.
	 */
	final void recycleLikeUserPhotos() {
		if (likeUserViews != null) {
			for (int i = 0; i < likeUserViews.size(); i++) {
				if (likeUserViews.get(i) != null) {
					likeUserViews.get(i).setImageDrawable(null);
				}
			}
		}
	}

	private void initListView() {
		adapter = new DishDetailAdapter(this);
		dishList = (ListView) findViewById(R.id.dish_detail_list);
		dishList.setAdapter(adapter);
		// The recycler listener is the hook through which rows leaving the screen can release
		// their images.
		dishList.setRecyclerListener(new ScrapRecycleListener(this));
	}

	/**
	 * Reads detailBean.dish.cook_title, so detailBean must be set first. It also wires the comment
	 * input and the send button.
	 */
	private void initTitleBar() {
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);

		TextView back = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
		back.setOnClickListener(new DishDetailCloseClickListener(this));
		title.addLeftView(back);
		
		TextView name = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
		name.setText(detailBean.dish.cook_title);
		title.addLeftView(name);
		ShareToggleClickListener.addButton(title, shareWidget);
		
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.setHintTextColor(getResources().getColor(R.color.text_gray));
		commitButton = findViewById(R.id.comment_commit);
		commitButton.setOnClickListener(new CommentSendClickListener(this));
	}

	/**
	 * The share widget and title bar need detailBean. The header views are created before the
	 * adapter is attached because the bind methods the adapter uses write into them.
	 */
	final void initViews() {
		initShareWidget();

		initTitleBar();

		createImageHeader();
		createAuthorHeader();
		createDescriptionView();
		createRecipeLinkView();
		createLikeUsersView();
		createNoCommentView();

		initListView();

		disableOverScroll(dishList);
		
		dishLoaded = true;
		// PendingCommentRunnable runs 300 ms later, after the list has been set up.
		handler.postDelayed(new PendingCommentRunnable(this), 300);
	}

	private void initShareWidget() {
		shareWidget = (ShareWidget) findViewById(R.id.share_widget);
		shareWidget.setActivity(activityContext, ShareWidget.SHARE_TYPE_DISH);
		shareWidget.setDataBean(detailBean.dish);
	}

	/**
	 * Focus is requested first so the soft keyboard attaches to the comment input.
	 */
	private void showCommentKeyboard() {
		commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentInput, 0);
	}

	final void hideCommentKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	/**
	 * Cancels any earlier detail request so only one LoadDishCallback can deliver a result.
	 */
	private void loadDishDetail() {
		if (!dishLoaded) {
			Toasts.showDefaultLoading(activityContext, false);
		}
		if (detailRequest != null) {
			detailRequest.cancel();
			detailRequest = null;
		}
		detailRequest = ApiRequests.getDish(applicationContext, dishId);
		detailRequest.createTask(new LoadDishCallback(this,DishDetailBean.class));
	}

	/**
	 * Cancels all five requests and pending handler runnables, so no callback or delayed task
	 * touches this activity afterwards.
	 */
	@Override
	public void free() {

		if (authorContainer != null) {
			unbindDrawables(authorContainer);
		}

		items.clear();

		handler.removeCallbacksAndMessages(null);

		if (likeRequest != null) {
			likeRequest.cancel();
			likeRequest = null;
		}

		if (unlikeRequest != null) {
			unlikeRequest.cancel();
			unlikeRequest = null;
		}

		if (commentRequest != null) {
			commentRequest.cancel();
			commentRequest = null;
		}

		if (deleteCommentRequest != null) {
			deleteCommentRequest.cancel();
			deleteCommentRequest = null;
		}

		if (detailRequest != null) {
			detailRequest.cancel();
			detailRequest = null;
		}
	}

	/**
	 * While the share panel is visible, a fling does not finish the activity.
	 */
	@Override
	protected boolean isBlockFlingFinish() {

		if (shareWidget != null) {
			if (shareWidget.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return super.isBlockFlingFinish();
	}

	/**
	 * With a "dish" extra the views are built at once; with only a "dish_id" extra just the id is
	 * parsed, and the id string must be numeric. "FromActivity" sets fromRecipe and isFromComment.
	 * The detail is fetched in both cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_dish_detail);

		boolean isFromComment=false;
		
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			if (extras.containsKey("dish")) {
				detailBean = new DishDetailBean();
				detailBean.dish = (DishList.Dish) extras.getSerializable("dish");

				dishId = detailBean.dish.dish_id;

				if(extras.containsKey("FromActivity")){
					String fromActivity = extras.getString("FromActivity");
					fromRecipe = fromActivity.equals("RecipeActivity");
					isFromComment=fromActivity.equals("Comment");
				}

				this.initViews();
			} else if (extras.containsKey("dish_id")) {
				dishId = Integer.parseInt(extras.getString("dish_id"));
			}

			if (extras.containsKey("dish_comment")) {
				replyTarget = (DishComment) extras.getSerializable("dish_comment");
			}
		}

		loadDishDetail();
		
		// Opened from a comment link with no comments yet: the comment input gets focus after 500
		// ms.
		if(isFromComment&&detailBean.dish.comments_count<=0){
			handler.postDelayed(new DishCommentFocusRunnable(this), 500);
		}
		
	}

	/**
	 * Back first closes a visible share panel and consumes the key; otherwise the default handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (shareWidget != null) {
				if (shareWidget.getVisibility() == View.VISIBLE) {
					shareWidget.hide();
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores the latest detailBean, with its like changes, under "dish_detail" each time the
	 * activity pauses.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (detailBean != null) {
			ExtraStore.put("dish_detail", detailBean);
		}
	}

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

	/**
	 * Cached child views of one comment row, kept in the row's tag by getCommentView.
	 */
	private class CommentViewHolder {
		View itemView;
		ImageView userPhoto;
		ImageView verifiedMark;
		TextView nickView, contentView, timeView;
	}
}
