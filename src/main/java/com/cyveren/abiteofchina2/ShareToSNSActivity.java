/*
 * Composer that shares a recipe, dish or menu to Sina Weibo, QZone or Tencent Weibo. onCreate
 * reads share_type and one item extra. loadShareContent then derives the image path, link, title,
 * prefix text and comment from that item, and setupTitleBar fills the editor from those fields, so
 * the two must run in that order. The share methods send shareTextPrefix plus shareUrl with
 * imagePath; when a service lacks a valid token they start authorization instead. onActivityResult
 * forwards the result and always finishes the screen.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.MenuBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.social.SocialShare;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.weibo.net.Weibo;

import java.io.File;

public class ShareToSNSActivity extends BaseActivity {

	// 分享的是菜谱、菜式还是菜单
	private RecipeList.Recipe recipe;
	private DishList.Dish dish;
	private MenuBean menu;

	// 分享所有的文字长度
	private final int shortLimit = 20;
	/**
	 * 140 minus the 20 held back gives 120, the most characters the editor accepts through its
	 * LengthFilter.
	 */
	final int maxLength = 140 - shortLimit;
	TextView countView;
	EditText contentEdit;
	String shareTextPrefix;
	/**
	 * A value of 0, 1 or 2 picks which action text to fetch; 2 also makes the editor open with the
	 * comment instead of the prefix text.
	 */
	int shareType = 0;
	int status = 0;

	String imagePath = "";
	String shareUrl = "";
	String shareTitle = "";
	String shareComment = "";

	Handler handler;

	public ShareToSNSActivity() {
		handler = new Handler();
	}

	private void setupTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backButton = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);

		backButton.setOnClickListener(new ShareToSNSCloseListener(this));

		titleBar.addLeftView(backButton);

		TextView title = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		// Checked in the same order in which onCreate assigns the items; with none set, the title
		// view gets no text.
		if (recipe != null) {
			title.setText(recipe.title);
		} else if (dish != null) {
			title.setText(dish.cook_title);
		} else if (menu != null) {
			title.setText(menu.title);
		}
		titleBar.addLeftView(title);

		View rightButtonLayout = View.inflate(applicationContext,
				R.layout.v_title_right_btn, null);

		titleBar.addRightView(rightButtonLayout);

		TextView rightButton = (TextView) rightButtonLayout
				.findViewById(R.id.title_right_btn);
		rightButton.setBackgroundResource(R.drawable.title_submit);

		rightButton.setOnClickListener(new ShareToSNSSubmitListener(this));

		countView = (TextView) findViewById(R.id.share_textview_num);
		contentEdit = (EditText) findViewById(R.id.share_edittext_content);

		// The filter limits both typed and programmatically set text, so a longer prefix is cut to
		// 120 characters when it is placed below.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

		contentEdit.addTextChangedListener(new ShareToSNSTextWatcher(this));

		if (shareType == 2)
			contentEdit.setText(shareComment);
		else
			contentEdit.setText(shareTextPrefix);

		// Places the cursor after the prefilled text so typing appends to it.
		contentEdit.setSelection(contentEdit.getText().length());

		findViewById(R.id.share_img_delwords).setOnClickListener(
				new ShareToSNSClearTextListener(this));
	}

	/**
	 * Only the first non-null item is used. Item codes 1, 3 and 5 go with recipe, dish and menu,
	 * and shareType 0, 1, 2 is passed on as 1, 5, 2. Any other shareType leaves actionText null
	 * and keeps the earlier field values.
	 */
	final void loadShareContent() {
		SharingTexts.ActionText actionText = null;

		if (recipe != null) {
			imagePath = recipe.photo_path;
			shareUrl = "http://www.recipes.example/cookbook/" + recipe.cook_id
					+ ".html";
			if (shareType == 0) {
				actionText = SocialShare.getActionText(activityContext, 1, 1,
						recipe, null);
			} else if (shareType == 1) {
				actionText = SocialShare.getActionText(activityContext, 1, 5,
						recipe, null);
			} else if (shareType == 2) {
				actionText = SocialShare.getActionText(activityContext, 1, 2,
						recipe, null);
			}
		} else if (dish != null) {
			imagePath = dish.image;
			shareUrl = "http://www.recipes.example/dish/" + dish.dish_id;
			if (shareType == 0) {
				actionText = SocialShare.getActionText(activityContext, 3, 1,
						dish, null);
			} else if (shareType == 1) {
				actionText = SocialShare.getActionText(activityContext, 3, 5,
						dish, null);
			} else if (shareType == 2) {
				actionText = SocialShare.getActionText(activityContext, 3, 2,
						dish, null);
			}
		} else if (menu != null) {
			imagePath = menu.cover_url;
			shareUrl = "http://www.recipes.example/caipu/caidan/" + menu.id + ".html";

			if (shareType == 0) {
				actionText = SocialShare.getActionText(activityContext, 5, 1,
						menu, null);
			} else if (shareType == 1) {
				actionText = SocialShare.getActionText(activityContext, 5, 5,
						menu, null);
			} else if (shareType == 2) {
				actionText = SocialShare.getActionText(activityContext, 5, 2,
						menu, null);
			}

		}

		if (actionText != null) {
			shareTitle = actionText.title;
			int position = actionText.text.indexOf("http://");

			if (position > 0) {
				shareTextPrefix = actionText.text.substring(0, position);
			} else {
				shareTextPrefix = actionText.text;
			}
			shareComment = actionText.comment;
		}
	}

	final void shareToWeibo() {
		if (!StringUtils.isEmpty(imagePath)) {
			new ImageLoader(activityContext, imagePath);
			String cachePath = ImageLoader.getCachePath(activityContext,
					imagePath);
			File cacheFile = null;
			try {
				cacheFile = new File(cachePath);
			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}

			if (cacheFile != null && !cacheFile.exists()) {
			}

		}

		// The status text is the prefix followed by the item link; imagePath is passed as is, even
		// when empty.
		WeiboHelper.shareStatusWithAuthorize(activityContext, shareTextPrefix
				+ shareUrl, imagePath, new WeiboShareRequestListener(this));
	}

	final void shareToQzone() {
		QZoneShare qzoneShare = QZoneShare.getInstance(activityContext);
		QzoneShareCallback callback = new QzoneShareCallback(this);
		// Without a valid token, the share is handed to authorize as a QzoneShareTask built with
		// the same callback. Otherwise it posts at once, with ?f=qzone appended to the link.
		if (!qzoneShare.isTokenValid()) {
			qzoneShare.authorize(new QzoneShareTask(this, qzoneShare, callback));
		} else {
			qzoneShare.shareToQZone(shareTitle, shareUrl + "?f=qzone",
					shareComment, shareTextPrefix + shareUrl, imagePath,
					callback);
		}
	}

	final void shareToTencentWeibo() {
		TencentWeiboAuth tencentAuth = new TencentWeiboAuth(activityContext);
		// Without a valid token, only authorization starts and nothing is shared on this call; the
		// result comes back through onActivityResult.
		if (tencentAuth.isTokenValid()) {
			tencentAuth.uploadPic(shareTextPrefix + shareUrl, imagePath,
					new TencentWeiboShareCallback(this));
		} else {
			tencentAuth.startAuthorize(activityContext);
		}
	}

	final void onContentEmpty() {
		Toasts.showToast(activityContext, "请输入分享内容", Toast.LENGTH_SHORT);
	}

	@Override
	public void free() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Weibo.getInstance().authorizeCallBack(requestCode, resultCode, data);
		TencentWeiboAuth tencentAuth = new TencentWeiboAuth(activityContext);
		tencentAuth.onAuthResult(requestCode, resultCode, data,
				new TencentWeiboShareAuthCallback(this));
		// Finishes after forwarding the result, whatever the requestCode or resultCode.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_share_to_sns);

		// Only the first of recipe, dish and menu_bean is read. rank_item matches but stores
		// nothing, leaving all three items null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("share_type"))
				shareType = bundle.getInt("share_type");
			if (bundle.containsKey("recipe")) {
				recipe = (RecipeList.Recipe) bundle.getSerializable("recipe");
			} else if (bundle.containsKey("dish")) {
				dish = (DishList.Dish) bundle.getSerializable("dish");
			} else if (bundle.containsKey("menu_bean")) {
				menu = (MenuBean) bundle.getSerializable("menu_bean");
			} else if (bundle.containsKey("rank_item")) {
			}
		}
		loadShareContent();
		setupTitleBar();
	}
}
