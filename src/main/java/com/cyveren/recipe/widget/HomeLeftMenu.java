/*
 * Builds the sliding left menu of the home screen from v_menu_left. The constructor inflates a
 * SwipeBackLayout, keeps its menu_right child as the view, and wires the login, favourites,
 * settings and app-recommendation entries to click listeners. updateView switches between the
 * logged-in and logged-out panels according to UserAccount, and loads the avatar and cover image
 * when logged in. checkLogin sends an auid check request that replaces any pending one.
 * onActivityResult passes every result to Weibo and shows the home content on RESULT_OK for
 * REQUEST_CODE_SHOW_HOME.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.HomeActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.ImageViewHolder;
import com.cyveren.lib.view.swipeback.SwipeBackLayout;
import com.cyveren.user.UserAccount;
import com.weibo.net.Weibo;

public class HomeLeftMenu{
	
	/**
	 * Matched in onActivityResult. It is static but not final, so any code can reassign it.
	 */
	public static int REQUEST_CODE_SHOW_HOME=923;
	
	private View view;
	
	HomeActivity activity;
	
	private ImageViewHolder imageViewHolder;
	
	private SwipeBackLayout swipeBackLayout;
	
	Context context;
	
	private ApiRequest checkHasBindingProtocol;
	
	public HomeLeftMenu(HomeActivity activity)
	{
		this.activity=activity;
		// The application context is used for inflation and the image holder. The activity itself
		// is kept for system services, dimensions and showContent.
		context=activity.getApplicationContext();
		imageViewHolder=new ImageViewHolder(context);
		swipeBackLayout=(SwipeBackLayout) View.inflate(context, R.layout.v_menu_left, null);
		// getView hands out swipeBackLayout, while every findViewById in this class searches this
		// inner menu view.
		view=swipeBackLayout.findViewById(R.id.menu_right);
		swipeBackLayout.addSwipeListener(new LeftMenuSwipeListener(this));
		// initUI ends with updateView, so the correct panel is visible as soon as the menu is
		// built.
		initUI();
	}
	
	private void initUI()
	{

		view.findViewById(R.id.unlogin_sina).setOnClickListener(new WeiboLoginClickListener(this));
		view.findViewById(R.id.unlogin_qq).setOnClickListener(new QqLoginClickListener(this));
		view.findViewById(R.id.unlogin_cyveren).setOnClickListener(new LoginActivityClickListener(this));
		view.findViewById(R.id.haslogin_favor_count).setOnClickListener(new FavoritesClickListener(this));
		view.findViewById(R.id.unlogin_setting).setOnClickListener(new SettingClickListener(this));
		view.findViewById(R.id.haslogin_setting).setOnClickListener(new HomeLeftMenuSettingClick(this));
		view.findViewById(R.id.haslogin_recommend_apps).setOnClickListener(new HomeLeftMenuRecommendClick(this));
		view.findViewById(R.id.unlogin_recommend_apps).setOnClickListener(new HomeLeftMenuAppsClick(this));
		updateView();
	}

	final void checkLogin(String nickname, int channel) {
		// The success runnable goes through the Handler created during construction, so it runs on
		// that thread's Looper even when checkLogin is called from elsewhere.
		handler.post(new ShowAuthSuccessRunnable(this));
		// Only one check is pending at a time. An earlier request is cancelled and dropped before
		// the new one is built.
		if (checkHasBindingProtocol != null) {
			checkHasBindingProtocol.cancel();
			checkHasBindingProtocol = null;
		}

		// The channel is sent as decimal text; channel 2 becomes "2". The callback also keeps
		// nickname and channel.
		checkHasBindingProtocol = ApiRequests.buildCheckAuidRequest(activity, nickname, channel + "");
		checkHasBindingProtocol.createTask(new LoginRequestCallback(this,UserLoginBean.class , nickname, channel));
	}
	
	
	private void setUserCover(){
		ImageView coverImageView=(ImageView) view.findViewById(R.id.haslogin_cover_image);
		AppLogger.error("Set User Cover : "+UserAccount.getInstance(context).coverUrl);
		if(StringUtils.isEmpty(UserAccount.getInstance(context).coverUrl))
			coverImageView.setImageResource(R.drawable.left_window_bg);
		else{
		  ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
          int memClass = am.getMemoryClass();	
          // The menu width is the screen width minus slidingmenu_offset. The cover is requested at
          // half that size. For example, a 1080-wide screen with a 180 px offset gives width 900,
          // so the loader is asked for 450 by half the screen height.
          int width=DeviceInfo.getInstance(activity).getDisplayMetrics().widthPixels-activity.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
          int height=DeviceInfo.getInstance(activity).getDisplayMetrics().heightPixels;
		  ImageLoader imageLoader = new ImageLoader(context, UserAccount.getInstance(context).coverUrl,width/2,height/2);
		  imageLoader.load(new AvatarImageCallback(this,coverImageView));
		}
	}
	
	public View getView() {
		return swipeBackLayout;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Weibo sees every result before the request code is checked, so its authorisation flow
		// completes whatever code was used.
		Weibo.getInstance().authorizeCallBack(requestCode, resultCode, data);
		if((resultCode==Activity.RESULT_OK)&&(requestCode==REQUEST_CODE_SHOW_HOME))
		{
			activity.showContent();
		}
	}
	
	/**
	 * The login state is read again on each call, and the logged-in branch reloads the photo and
	 * cover every time.
	 */
	public void updateView() {
		AppLogger.error("Why Call Me So Many !!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		if (UserAccount.getInstance(activity).isLoggedIn()) {
			view.findViewById(R.id.menu_right_haslogin).setVisibility(View.VISIBLE);
			view.findViewById(R.id.menu_right_unlogin).setVisibility(View.GONE);
			ImageView user_photo=(ImageView) view.findViewById(R.id.user_photo_big);
			if (!StringUtils.isEmpty(UserAccount.getInstance(context).photoUrl)) {
				AppLogger.error("Request UserInfo.getInstance(context).userPhoto) : "+UserAccount.getInstance(context).photoUrl);
				// default_user_photo_large shows while the photo loads. The same drawable is used
				// when there is no photo URL.
				imageViewHolder.request(user_photo, R.drawable.default_user_photo_large, UserAccount.getInstance(context).photoUrl);
			} else
				user_photo.setImageResource(R.drawable.default_user_photo_large);
			UserPhotoHelper.setVerifiedMarkBig(view.findViewById(R.id.haslogin_user_photo), UserAccount.getInstance(context).verified);
			user_photo.setOnClickListener(new UserProfileClickListener(this));
			setUserCover();
		} else {
			view.findViewById(R.id.menu_right_unlogin).setVisibility(View.VISIBLE);
			view.findViewById(R.id.menu_right_haslogin).setVisibility(View.GONE);
		}
	}
	
	/**
	 * A field initialiser runs during construction, so this Handler is bound to the Looper of the
	 * thread that built the menu.
	 */
	Handler handler=new Handler();
}
