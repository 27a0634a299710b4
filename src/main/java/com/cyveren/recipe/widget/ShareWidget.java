/*
 * A pop-up panel of share targets for a recipe, dish or menu. setActivity sets the activity and
 * content type, and setDataBean then stores the matching bean. show rebuilds the icon grid in rows
 * of four and animates the panel in. Clicking an icon runs the target's share path and then hides
 * the panel. Weibo, QZone and Tencent Weibo open ShareToSNSActivity. WeChat, Moments and QQ build
 * a title and link from the bean and call the share helpers directly.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.cyveren.abiteofchina2.ShareToSNSActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.MenuBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.social.SocialShare;
import com.cyveren.social.evernote.EvernoteShare;
import com.cyveren.social.qq.QqShareHelper;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.social.wechat.WeChatShare;
import com.cyveren.webapi.bean.Bean;

public class ShareWidget extends LinearLayout {

	/**
	 * Target keys, in grid order; buildIconData turns each key into drawable names.
	 */
	private final String[] SHARE_RECIPE = new String[] { "weibo", "qzone", "tencentweibo", "evernote", "weixin", "wx_friend", "qq_friend", "youdao" };
	/**
	 * Labels at the same index as SHARE_RECIPE, so the two arrays must stay the same length and
	 * order.
	 */
	private final String[] SHARE_RECIPE_TEXT = new String[] { "新浪微博", "QQ空间", "腾讯微博", "印象笔记", "微信", "朋友圈", "QQ好友", "有道云笔记" };
	private String[] SHARE = SHARE_RECIPE;

	public static final int SHARE_TYPE_RECIPE = 1;
	public static final int SHARE_TYPE_DISH = 2;
	public static final int SHARE_TYPE_MENU = 3;
	public static final int SHARE_TYPE_RANK = 4;
	public static final int SHARE_TYPE_INGREDINET = 5;
	public static final int SHARE_TYPE_EPISODE = 6;

	/**
	 * Chooses which bean setDataBean keeps and which bean each share path reads.
	 */
	int shareType = SHARE_TYPE_RECIPE;

	Activity activityContext;

	RecipeList.Recipe recipe;
	DishList.Dish dish;
	MenuBean menu;

	/**
	 * Positions into SHARE, used by the click dispatch and by hasBind; they must match the array
	 * order.
	 */
	private int SHARE_WEIBO = 0;
	private int SHARE_QZONE = 1;
	private int SHARE_TECENTWEIBO = 2;
	private int SHARE_EVERNOTE = 3;
	private int SHARE_WEIXIN = 4;
	private int SHARE_WX_PENGYOU = 5;
	private int SHARE_QQ_FRIEND = 6;
	private int SHARE_YUNBIJI = 7;

	private View animationRoot;

	public ShareWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One instance is given to every icon: zero width with weight 1, so each icon gets a quarter
	 * of its row.
	 */
	private final LayoutParams ICON_LP = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

	/**
	 * Clears the container, then lays out icons four per row and pads the last row with empty
	 * icons.
	 */
	private void addIcons() {
		ViewGroup iconContainer = (ViewGroup) findViewById(R.id.icon_container);
		iconContainer.removeAllViews();

		// Rounds the count up to a multiple of four, for example 6 targets give (6/4+1)*4 = 8
		// cells, while 8 stay 8.
		int acturalNum = SHARE.length % 4 == 0 ? SHARE.length : Math.max((SHARE.length / 4 + 1) * 4, SHARE.length);

		LinearLayout iconLine = null;

		for (int i = 0; i < acturalNum; i++) {
			if (i % 4 == 0) {
				iconLine = new LinearLayout(getContext());
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Only rows after the first get a top margin.
				if (i / 4 > 0) {
					lp.topMargin = getResources().getDimensionPixelSize(R.dimen.recipe_detail_left_padding);
				}

				iconLine.setLayoutParams(lp);
				iconContainer.addView(iconLine);
			}

			ShareIcon icon = (ShareIcon) View.inflate(activityContext, R.layout.v_share_icon_widget, null);
			icon.setLayoutParams(ICON_LP);
			iconLine.addView(icon);
			// Padding cells beyond SHARE.length stay blank, with no data, tag or click listener.
			if (i < SHARE.length) {
				AppLogger.error("i : " + i + " Name: " + SHARE[i]);
				ShareIcon.ShareIconData data = buildIconData(i);
				icon.setTag(data);
				icon.setData(data);
				icon.findViewById(R.id.icon).setOnClickListener(new IconClickListener(i));
			}
		}
	}

	/**
	 * Keeps the grid position it was built for and maps it to one share path through the SHARE_*
	 * indices.
	 */
	private class IconClickListener implements OnClickListener {

		public int position;

		public IconClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (position == SHARE_WEIBO) {
				weibo();
			} else if (position == SHARE_QZONE) {
				shareToQZone();
			} else if (position == SHARE_WEIXIN) {
				weixin();
			} else if (position == SHARE_WX_PENGYOU) {
				pengYouQuan();
			} else if (position == SHARE_YUNBIJI) {
				// no share action for the Youdao note
			} else if (position == SHARE_EVERNOTE) {
				shareToEvernote();
			} else if (position == SHARE_TECENTWEIBO) {
				shareToTencentWeibo();
			} else if (position == SHARE_QQ_FRIEND) {
				shareToQQFriend();
			}
			// Runs after every click, including the Youdao position, which shares nothing.
			hide();
		}
	}

	/**
	 * Opens ShareToSNSActivity with the target number and the bean for the current shareType under
	 * its own extra key; other share types send no bean.
	 */
	private void gotoShare(int type) {
		Intent intent = new Intent(activityContext, ShareToSNSActivity.class);
		intent.putExtra("share_type", type);
		if (shareType == SHARE_TYPE_RECIPE) {
			intent.putExtra("recipe", recipe);
		} else if (shareType == SHARE_TYPE_DISH) {
			intent.putExtra("dish", dish);
		} else if (shareType == SHARE_TYPE_MENU) {
			intent.putExtra("menu_bean", menu);
		}
		activityContext.startActivity(intent);
	}

	private void shareToQZone() {
		gotoShare(2);
	}

	private String rankUrl = "http://m.recipesite.example/top/";

	private void shareToTencentWeibo() {
		gotoShare(1);
	}

	private void weibo() {
		gotoShare(0);
	}

	/**
	 * Shares to WeChat as a web page. The second argument to getActionText is 6 here, and the
	 * first is 1, 3 or 5 by content type. If no action text comes back, nothing is shared. An
	 * empty title falls back to the bean's own title. Share types other than recipe, dish and menu
	 * do nothing.
	 */
	public void weixin() {
		if (shareType == SHARE_TYPE_RECIPE) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 1, 6, recipe, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = recipe.title;
				}

				WeChatShare.shareWebpage(activityContext, recipe.photo_path, at.title, "http://m.recipesite.example/cookbook/" + recipe.cook_id + ".html?f=weixin", at.text, 0);
			}
		} else if (shareType == SHARE_TYPE_DISH) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 3, 6, dish, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = dish.cook_title;
				}
				WeChatShare.shareWebpage(activityContext, dish.image, at.title, "http://www.recipesite.example/dish/" + dish.dish_id + "?f=weixin", at.text, 0);
			}
		} else if (shareType == SHARE_TYPE_MENU) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 5, 6, menu, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = menu.title;
				}
				WeChatShare.shareWebpage(activityContext, menu.cover_url, at.title, "http://www.recipesite.example/caipu/caidan/" + menu.id + ".html?f=weixin", at.text, 0);
			}
		}
	}

	/**
	 * Same flow as weixin, but with 7 for getActionText, f=weixinpy in the link, and 1 rather than
	 * 0 as the last argument to shareWebpage.
	 */
	public void pengYouQuan() {
		if (shareType == SHARE_TYPE_RECIPE) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 1, 7, recipe, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = recipe.title;
				}
				WeChatShare.shareWebpage(activityContext, recipe.photo_path, at.title, "http://m.recipesite.example/cookbook/" + recipe.cook_id + ".html?f=weixinpy", at.text, 1);
			}
		} else if (shareType == SHARE_TYPE_DISH) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 3, 7, dish, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = dish.cook_title;
				}
				WeChatShare.shareWebpage(activityContext, dish.image, at.title, "http://www.recipesite.example/dish/" + dish.dish_id + "?f=weixinpy", at.text, 1);
			}
		} else if (shareType == SHARE_TYPE_MENU) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 5, 7, menu, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = menu.title;
				}
				WeChatShare.shareWebpage(activityContext, menu.cover_url, at.title, "http://www.recipesite.example/caipu/caidan/" + menu.id + ".html?f=weixinpy", at.text, 1);
			}
		}
	}

	private void shareToEvernote() {
		// Calls run() directly, so the work runs on the calling thread before hide() is called.
		new ShareWidgetShareThread(this).run();
	}

	/**
	 * Same flow as weixin, using 8 for getActionText and QqShareHelper, with the app name and a
	 * listener that is given this widget.
	 */
	private void shareToQQFriend() {
		ShareWidgetQqListener listener = new ShareWidgetQqListener(this);
		if (shareType == SHARE_TYPE_RECIPE) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 1, 8, recipe, null);

			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = recipe.title;
				}
				QqShareHelper.shareToQq(activityContext, at.title, "http://m.recipesite.example/cookbook/" + recipe.cook_id + ".html?f=qq", at.text, recipe.photo_path, getResources().getString(R.string.app_name), listener);
			}
		} else if (shareType == SHARE_TYPE_DISH) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 3, 8, dish, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = dish.cook_title;
				}
				QqShareHelper.shareToQq(activityContext, at.title, "http://www.recipesite.example/dish/" + dish.dish_id + "?f=qq", at.text, dish.image, getResources().getString(R.string.app_name), listener);
			}
		} else if (shareType == SHARE_TYPE_MENU) {
			SharingTexts.ActionText at = SocialShare.getActionText(activityContext, 5, 8, menu, null);
			if (at != null) {
				if (StringUtils.isEmpty(at.title)) {
					at.title = menu.title;
				}
				QqShareHelper.shareToQq(activityContext, at.title, "http://www.recipesite.example/caipu/caidan/" + menu.id + ".html?f=qq", at.text, menu.cover_url, getResources().getString(R.string.app_name), listener);
			}
		}
	}

	/**
	 * Looks up drawables named share_<key>_bind and share_<key>_unbind by name; getIdentifier
	 * gives 0 when no such drawable exists.
	 */
	private ShareIcon.ShareIconData buildIconData(int index) {
		Resources res = getResources();
		String id = String.format("share_%s_bind", SHARE[index]);
		int bindicon = res.getIdentifier(id, "drawable", getContext().getPackageName());

		id = String.format("share_%s_unbind", SHARE[index]);
		int unBindIcon = res.getIdentifier(id, "drawable", getContext().getPackageName());

		// The _bind drawable becomes the normal icon and the _unbind drawable the pressed icon.
		return new ShareIcon.ShareIconData(bindicon, unBindIcon, SHARE_RECIPE_TEXT[index], hasBind(index));
	}

	/**
	 * Reports whether each target is logged in. The two WeChat targets always report true, and
	 * Youdao always reports false.
	 */
	private boolean hasBind(int index) {
		if (index == SHARE_WEIBO) {
			return WeiboTokenStore.isLoggedIn(getContext());
		} else if (index == SHARE_QZONE) {
			return QZoneShare.getInstance(activityContext).isTokenValid();
		} else if (index == SHARE_WEIXIN) {
			return true;
		} else if (index == SHARE_WX_PENGYOU) {
			return true;
		} else if (index == SHARE_YUNBIJI) {
			return false;
		} else if (index == SHARE_EVERNOTE) {
			return new EvernoteShare(activityContext).isLoggedIn();
		} else if (index == SHARE_TECENTWEIBO) {
			return new TencentWeiboAuth(activityContext).isTokenValid();
		} else if (index == SHARE_QQ_FRIEND) {
			return QqShareHelper.isLoggedIn(activityContext);
		}
		return false;
	}

	/**
	 * While set, show and hide both return at once; the animation listeners are given this widget.
	 */
	boolean animationing;

	/**
	 * Rebuilds the icons each time, so the bound states are re-read on every show. activityContext
	 * must already be set by setActivity, because inflation and hasBind use it.
	 */
	public void show() {
		if (!animationing) {
			addIcons();
			setVisibility(View.VISIBLE);

			animationing = true;
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator));
			anim.setAnimationListener(new ShareWidgetFadeOutListener(this));
			AppLogger.error("startAnimation : ");
			animationRoot.startAnimation(anim);
		}
	}

	public void hide() {
		if (!animationing) {
			animationing = true;
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.anticipate_interpolator));
			anim.setAnimationListener(new ShareWidgetHideAnimListener(this));
			animationRoot.startAnimation(anim);
		}
	}

	/**
	 * The panel starts hidden. Clicking its background or the cancel view goes to listeners that
	 * are given this widget. Any exception during setup is logged and not rethrown.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		try {
			animationRoot = findViewById(R.id.animation_root);
			setOrientation(VERTICAL);
			setVisibility(View.GONE);
			setOnClickListener(new ShareWidgetCloseClick(this));

			findViewById(R.id.cancel).setOnClickListener(new ShareWidgetCancelClick(this));
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * The cast depends on shareType, so setActivity must come first; a bean of another class
	 * throws ClassCastException.
	 */
	public void setDataBean(Bean dataBean) {
		if (shareType == SHARE_TYPE_RECIPE) {
			recipe = (RecipeList.Recipe) dataBean;
		} else if (shareType == SHARE_TYPE_DISH) {
			dish = (DishList.Dish) dataBean;
		} else if (shareType == SHARE_TYPE_MENU) {
			menu = (MenuBean) dataBean;
		} else if (shareType == SHARE_TYPE_RANK) {
			// no bean is kept for this type
		} else if (shareType == SHARE_TYPE_INGREDINET) {
			// no bean is kept for this type
		} else if (shareType == SHARE_TYPE_EPISODE) {
			// no bean is kept for this type
		}
	}

	public void setActivity(Activity activity, int shareType) {
		activityContext = activity;
		this.shareType = shareType;

	}
}
