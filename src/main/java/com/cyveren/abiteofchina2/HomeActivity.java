/*
 * Hosts the main screen: four fragments switched by a tab bar, inside a sliding menu whose behind
 * side is a HomeLeftMenu view. onCreate creates the SlidingActivityHelper first, because the
 * overridden setContentView, setBehindContentView and findViewById all go through it. It then
 * builds the fragments and wires the menu, buttons and tab bar. The first onResume starts
 * HomeStartupThread. initData, which is package-visible, registers the push receiver, starts the
 * push service and sends the user, login, broadcast and sharing requests. showBroadcastIfNeeded
 * turns the broadcast field into either an upgrade check or a dialog.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyveren.abiteofchina2.fragment.AcitivitiesFragmet;
import com.cyveren.abiteofchina2.fragment.BaseFragment;
import com.cyveren.abiteofchina2.fragment.HomeFragment;
import com.cyveren.abiteofchina2.fragment.IngredientsFragment;
import com.cyveren.abiteofchina2.fragment.RecipesFragment;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.BindAppDownloader;
import com.cyveren.appsupport.InstalledAppCollector;
import com.cyveren.appsupport.UpgradeManager;
import com.cyveren.appsupport.Util;
import com.cyveren.bean.BroadcastBean;
import com.cyveren.bean.UserAppBasicBean;
import com.cyveren.bean.UserLoginBean;
import com.cyveren.cache.BroadcastCache;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.recipe.widget.HomeLeftMenu;
import com.cyveren.recipe.widget.TabBar;
import com.cyveren.slidingmenu.SlidingActivityBase;
import com.cyveren.slidingmenu.SlidingActivityHelper;
import com.cyveren.slidingmenu.SlidingMenu;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.WebApi;

public class HomeActivity extends BaseActivity implements SlidingActivityBase {
	private SlidingMenu slidingMenu;
	private HomeLeftMenu leftMenu;
	private ImageView coverImage;
	private SlidingActivityHelper slidingHelper;
	/**
	 * The constructor fixes this at four slots. selectTab and showFragment index it directly, and
	 * each fragment's simple class name serves as its fragment-manager tag.
	 */
	private BaseFragment[] fragments;
	/**
	 * Index of the visible tab. onCreate may preset it from the "tab_bar_index" extra.
	 */
	int currentIndex = 0;
	TabBar tabBar;
	Handler handler = new Handler();
	BroadcastBean broadcast;
	/**
	 * Stays true until the first onResume. It limits HomeStartupThread to a single run and skips
	 * the left-menu refresh in the first onStart.
	 */
	private boolean firstResume = true;
	private PushServiceStartReceiver receiver;
	private Intent serviceIntent;

	public HomeActivity() {
		fragments = new BaseFragment[4];
	}

	private View.OnClickListener clickListener = new HomeRecipeListClickListener(
			this);

	final void initData() {
		// The receiver listens for boot, configuration, signal, Wi-Fi and connectivity actions. If
		// registration fails, the failure is logged and the service is still started.
		this.serviceIntent = new Intent(this.applicationContext,
				LoopServicePush.class);
		this.receiver = new PushServiceStartReceiver();
		IntentFilter filter = new IntentFilter(
				"android.intent.action.BOOT_COMPLETED");
		filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		filter.addAction("android.intent.action.SIG_STR");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED");
		try {
			this.registerReceiver(this.receiver, filter);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		this.startService(this.serviceIntent);

		// User info is requested on every call. The sign-in request runs only for a logged-in
		// account, and within requestLogin only when no sign is stored.
		requestUserInfo();

		if (UserAccount.getInstance(getApplicationContext()).isLoggedIn()) {
			requestLogin();
		}
		requestBroadcast();
		requestSharingTexts();
		getUserInfo();
		BindAppDownloader.getInstance(getApplicationContext()).checkAndDownload(
				this);

		InstalledAppCollector appCollector = new InstalledAppCollector();
		appCollector.upload(this.applicationContext);
	}

	private void showBroadcast(BroadcastBean broadcast1) {
		// The update duid is cleared before the dialog appears. The dialog cannot be cancelled, so
		// the user has to pick one of the two buttons.
		DataCache.getInstance(applicationContext).clearUpdateDuid();
		HomeRecipeLoadListener confirmClickListener = new HomeRecipeLoadListener(
				this);
		Util.newDialogBuilder(activityContext).setTitle("提示").setCancelable(false)
				.setMessage(broadcast1.text).setPositiveButton(broadcast1.confirm, confirmClickListener)
				.setNegativeButton(broadcast1.cancel, new HomeUpdateUidDialogListener(this)).show();
	}

	private void requestBroadcast() {
		ApiRequests.buildBroadcastRequest(this.applicationContext).createTask(
				new BroadcastCallback(this, BroadcastBean.class));
	}

	/**
	 * Static bridge that lets other classes call the private showBroadcast with a given activity
	 * and bean.
	 */
	static void showBroadcast(HomeActivity activity, BroadcastBean bean) {
		activity.showBroadcast(bean);
	}

	/**
	 * Nothing happens when App.hideUpdateNotice is set or when the broadcast content is empty.
	 */
	final void showBroadcastIfNeeded() {
		if (!App.hideUpdateNotice
				&& !(StringUtils.isEmpty(this.broadcast.content))) {
			// app-type broadcasts are skipped when the promoted package is already installed
			if (this.broadcast.type != 1 && this.broadcast.type != 5
					|| (!(Util.isPackageInstalled(
							this.applicationContext, this.broadcast.remark)))) {

				HomeNoticeClickListener notifyClickListener = new HomeNoticeClickListener(
						this);
				HomeBindDialogListener cancelClickListener = new HomeBindDialogListener(
						this);
				BroadcastBean cachedBroadcast = BroadcastCache.getInstance(
						this.applicationContext)
						.getBroadcast(this.broadcast.id);

				// A cached copy with obliged 0 is never shown again. One with obliged 1 is shown
				// until it is confirmed, and any other obliged value is shown every time. For
				// example, obliged 1 with isConfirmed false falls through to display.
				if (cachedBroadcast != null) {
					if (cachedBroadcast.obliged == 0)
						return;
					if (cachedBroadcast.obliged == 1) {
						if (cachedBroadcast.isConfirmed)
							return;
					}
				}

				// Type 6 goes to UpgradeManager with text, content and remark instead of a dialog.
				if (this.broadcast.type == 6) {
					UpgradeManager upgradeManager = UpgradeManager.create(this.activityContext);
					upgradeManager.checkUpgrade(this.broadcast.text,
							this.broadcast.content, this.broadcast.remark);
				} else {
					// The positive button carries the broadcast's cancel label and the bind
					// listener. The negative button carries the confirm label and the notice
					// listener.
					Util.newDialogBuilder(activityContext).setTitle("提示")
							.setMessage(this.broadcast.text).setPositiveButton(this.broadcast.cancel, cancelClickListener)
							.setNegativeButton(this.broadcast.confirm, notifyClickListener).show();
				}
			}
		}
	}

	private View getLeftMenuView() {
		return this.leftMenu.getView();
	}

	private void requestSharingTexts() {
		ApiRequests.getSharingText(App.instance).createTask(
				new SharingTextsCallback(this, SharingTexts.class));
	}

	/**
	 * Sends the stored userId and sign. The reply is handled by UserSignCheckCallback.
	 */
	final void requestUserInfo() {
		ApiRequests.buildBasicRequest(
				this.getApplicationContext(),
				UserAccount.getInstance(this.getApplicationContext()).userId,
				UserAccount.getInstance(this.getApplicationContext()).sign)
				.createTask(new UserSignCheckCallback(this,
						UserAppBasicBean.class));
	}

	private void requestLogin() {
		if (StringUtils.isEmpty(UserAccount.getInstance(
				this.getApplicationContext()).sign)) {
			// Dots are removed from the version name, for example "2.1.0" becomes "210".
			String version = Util.getVersionName(this.applicationContext)
					.replace(".", "");
			String email = UserAccount
					.getInstance(this.getApplicationContext()).email;
			String pwd = UserAccount
					.getInstance(this.getApplicationContext()).password;
			String userId = UserAccount
					.getInstance(this.getApplicationContext()).userId;
			String mobile = UserAccount.getInstance(applicationContext).mobile;

			// empty credentials are sent as "0"
			String loginMobile = StringUtils.isEmpty(mobile) ? "0" : mobile;
			String loginEmail = StringUtils.isEmpty(email) ? "0" : email;
			String loginPwd = StringUtils.isEmpty(pwd) ? "0" : pwd;
			String loginUserId = StringUtils.isEmpty(userId) ? "0" : userId;

			// The OS field joins SDK level and release, for example "19,4.4". The device id comes
			// from the TelephonyManager.
			WebApi.buildSigninRequest(
					getApplicationContext(), loginEmail, loginMobile, loginPwd,
					loginUserId, version, Build.MODEL,
					Build.VERSION.SDK + "," + Build.VERSION.RELEASE,
					DeviceInfo.getInstance(getApplicationContext())
							.getTelephonyManager().getDeviceId())
					.createTask(new LoginCallback(this, UserLoginBean.class));
		}

	}

	/**
	 * Picking a different tab swaps the fragment. Picking the current tab again scrolls its
	 * fragment to the top instead. In both cases the sliding menu is closed back to the content.
	 */
	public void selectTab(int sel) {
		if (currentIndex != sel) {
			currentIndex = sel;
			showFragment(currentIndex);
		} else {
			fragments[currentIndex].scrollToTop();
		}
		showContent();
	}

	public void showFragment(int index) {
		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();

		// Each slot is first looked up by tag, so a fragment the manager already holds is reused
		// rather than added twice. Only the selected slot is added when missing and then shown.
		// Every other slot that exists is hidden.
		for (int i = 0; i < this.fragments.length; i++) {
			BaseFragment oldFragment = (BaseFragment) this
					.getSupportFragmentManager().findFragmentByTag(
							this.fragments[i].getClass().getSimpleName());

			if (i == index) {
				if (oldFragment == null) {
					oldFragment = this.fragments[i];
					transaction.add(R.id.home_fragment_container, oldFragment,
							oldFragment.getClass().getSimpleName());
				}
				transaction.show(oldFragment);
			} else if (oldFragment != null) {
				transaction.hide(oldFragment);
			}
		}

		try {
			// commitAllowingStateLoss lets the switch go through even after state has been saved.
			// A failure in the commit or in onVisible is logged rather than thrown.
			transaction.commitAllowingStateLoss();
			fragments[index].onVisible();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}

		// The title update is posted to the handler, so it runs after the current message instead
		// of inline.
		handler.post(new HomeTitleRunnable(this, index));
	}

	/**
	 * When the normal lookup finds nothing, the lookup falls back to the sliding helper, so ids
	 * inside the helper's views resolve as well.
	 */
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null) {
			v = this.slidingHelper.findViewById(id);
		}
		return v;
	}

	public com.cyveren.slidingmenu.SlidingMenu getSlidingMenu() {
		return this.slidingHelper.getSlidingMenu();
	}

	public boolean isBlockFlingFinish() {
		return true;
	}

	protected void onCreate(Bundle savedInstanceState) {

		App.hideExtraFlag = true;
		super.onCreate(savedInstanceState);

		// The helper must exist before setContentView, because the override below registers the
		// content view with it. Creating the helper later would throw a NullPointerException
		// there.
		this.slidingHelper = new SlidingActivityHelper(this);
		this.slidingHelper.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_home);

		// leftMenu is built before setBehindContentView, which needs its view.
		this.leftMenu = new HomeLeftMenu(this);
		this.setBehindContentView(getLeftMenuView());

		this.fragments[0] = new HomeFragment();
		this.fragments[1] = new RecipesFragment();
		this.fragments[2] = new IngredientsFragment();
		this.fragments[3] = new AcitivitiesFragmet();

		this.slidingMenu = this.getSlidingMenu();
		this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		this.slidingMenu.setShadowDrawable(R.drawable.shadow);
		this.slidingMenu
				.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.slidingMenu.setMode(0);
		this.slidingMenu.setTouchModeAbove(1);
		this.slidingMenu.setOnOpenedListener(new SlidingMenuOpenedListener(
				this));
		this.slidingMenu.setOnClosedListener(new SlidingMenuClosedListener(this));

		View button = this.findViewById(R.id.home_open_left_btn);
		button.setOnClickListener(new MenuButtonListener(this));

		button = this.findViewById(R.id.home_open_right_btn);
		button.setOnClickListener(new HomeRecipeButtonListener(this));

		this.tabBar = (TabBar) this.findViewById(R.id.tab_bar);
		this.tabBar.setOnTabBarButtonClickListener(new HomeTabBarListener(this));
		this.coverImage = (ImageView) this.leftMenu.getView().findViewById(
				R.id.haslogin_cover_image);

		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("tab_bar_index")) {
					this.currentIndex = bundle.getInt("tab_bar_index");
				}

				// A "goto" extra forwards the whole bundle to RecipeActivity with analytics_source
				// 1001. The bundle is then emptied and replaces the intent's extras, so later
				// reads of this intent find neither "goto" nor "tab_bar_index".
				if (bundle.containsKey("goto")) {
					Intent i = new Intent(this.getApplicationContext(),
							RecipeActivity.class);
					i.putExtras(bundle);
					i.putExtra("analytics_source", 1001);
					this.startActivity(i);
					bundle.clear();
					intent.replaceExtras(bundle);
				}
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The left menu receives every result after the base class has handled it.
		this.leftMenu.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The picked picture goes to ClipPhotoActivity with an input path and tempClipPath as the
	 * output path, under request code 9802. Its result comes back through onActivityResult.
	 */
	protected void onGetPicture(String path) {
		Intent intent = new Intent(this, ClipPhotoActivity.class);
		intent.putExtra("clip_photo_in_path", path);
		intent.putExtra("clip_photo_out_path", this.tempClipPath);
		this.startActivityForResult(intent, 9802);
	}

	protected void onPause() {
		super.onPause();
	}

	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The helper's post-create step runs after the base activity's.
		this.slidingHelper.onPostCreate(savedInstanceState);
	}

	protected void onRefreshRightMenu() {
		if (this.leftMenu != null)
			this.leftMenu.updateView();
	}

	protected void onResume() {
		super.onResume();
		if (this.firstResume) {
			this.firstResume = false;

			new HomeStartupThread(this).start();
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.slidingHelper.onSaveInstanceState(outState);
	}

	protected void onStart() {
		super.onStart();
		// After the first resume, each later start rebuilds the left menu's view.
		if (!this.firstResume)
			this.leftMenu.updateView();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		// initData may not have run, or its registration may have failed; both are only logged.
		try {
			this.unregisterReceiver(this.receiver);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * These overloads mirror setContentView: a layout id is inflated with no parent, a bare view
	 * gets MATCH_PARENT in both dimensions, and the last overload hands it to the helper, which
	 * owns the behind side.
	 */
	public void setBehindContentView(int layoutResId) {
		this.setBehindContentView(this.getLayoutInflater().inflate(
				layoutResId, null));
	}

	public void setBehindContentView(View v) {
		this.setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		this.slidingHelper.setBehindContentView(v, params);
	}

	/**
	 * A layout id is inflated with no parent, and a bare view gets MATCH_PARENT params. The final
	 * overload both sets the content and registers it with the helper as the above view, which the
	 * sliding menu needs.
	 */
	public void setContentView(int id) {
		this.setContentView(this.getLayoutInflater().inflate(id, null));
	}

	public void setContentView(View v) {
		this.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		this.slidingHelper.registerAboveContentView(v, params);
	}

	public void setSlidingActionBarEnabled(boolean b) {
		this.slidingHelper.setSlidingActionBarEnabled(b);
	}

	/**
	 * This method and the ones after it forward straight to the helper.
	 */
	public void showContent() {
		this.slidingHelper.showContent();
	}

	public void showMenu() {
		this.slidingHelper.showMenu();
	}

	public void showSecondaryMenu() {
		this.slidingHelper.showSecondaryMenu();
	}

	public void toggle() {
		this.slidingHelper.toggle();
	}
}
