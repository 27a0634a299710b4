/*
 * Base activity that gives subclasses swipe-back gestures, app-wide broadcast handling, lifecycle
 * analytics and a shared flow for getting a picture from the camera or the album. onCreate builds
 * the swipe helper and the temp directory; onStart and onStop register and unregister a receiver
 * for the actions from onAddIntentFilterAction, and onRecieveBroadcast routes them to empty hooks
 * that subclasses override. For a picture, a show...Dialog call first sets tempClipPath, then
 * openCamera or pickPhoto starts an activity for result, and onActivityResult leaves or copies the
 * image at tempClipPath before calling onGetPicture. tempClipPath is written in
 * onSaveInstanceState and read back in onCreate, so it survives recreation while the camera or
 * picker is in front.
 */
package com.cyveren.abiteofchina2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyveren.appsupport.StatPageTracker;
import com.cyveren.appsupport.StatTracker;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.UserBean;
import com.cyveren.lib.R;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.ImageViewHolder;
import com.cyveren.lib.view.swipeback.SwipeBackActivityBase;
import com.cyveren.lib.view.swipeback.SwipeBackActivityHelper;
import com.cyveren.lib.view.swipeback.SwipeBackLayout;
import com.cyveren.recipe.bean.UserInfoBean;
import com.cyveren.social.evernote.EvernoteShare;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.qq.QqShareHelper;
import com.cyveren.social.renren.RenrenAuth;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * openCamera and both album branches of onActivityResult read tempClipPath, so it must already be
 * set; the four show...Dialog methods set it before the user can pick a source.
 */
public class BaseActivity extends FragmentActivity implements SwipeBackActivityBase {

	/**
	 * Registered in onStart and unregistered in onStop, so broadcasts reach this activity only
	 * between those two calls.
	 */
	private ActionReceiver receiver = new ActionReceiver();
	/**
	 * Gets message 0 (500 ms after resume, or at once on a new-message broadcast) and message 1
	 * (on pause and on logout); what each message does is up to BaseActivityMessageHandler.
	 */
	private Handler windowCountHandler;
	public ImageViewHolder imageViewHolder;
	public BaseActivity activityContext;
	public Context applicationContext;
	/**
	 * Set in onDestroy and read through isDestory.
	 */
	private boolean hasDestory;

	protected SwipeBackActivityHelper mSwipeBackHelper;

	/**
	 * Destination file for the current picture: the camera writes to it directly, and album
	 * results are copied into it.
	 */
	protected String tempClipPath;
	protected String tempDirPath;

	/**
	 * Kept so that a new getUserInfo call can cancel a request that is still running before it
	 * starts another.
	 */
	private ApiRequest getUserInfoProtocol;

	/**
	 * These three codes select the branches of onActivityResult; only the KITKAT code resolves
	 * document URIs.
	 */
	private final int REQUEST_CODE_TAKE_PICTURE = 10001;
	private final int REQUEST_CODE_OPEN_ALBUM = 10002;
	private final int REQUEST_CODE_OPEN_ALBUM_KITKAT = 10003;

	/**
	 * Called from onCreate before any content is set, which is when setTheme has to run for the
	 * theme to apply.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setDialogStyle() {
		setTheme(android.R.style.Theme_Holo_Light);
	}

	/**
	 * Intents with no action are dropped here, so onRecieveBroadcast can call action.equals
	 * without a null check.
	 */
	private class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (null == action) {
				return;
			}
			BaseActivity.this.onRecieveBroadcast(context, intent, action);
		}
	}

	/**
	 * Falls back to the swipe helper when the content view has no view with this id, so ids inside
	 * the swipe-back layout can still be found.
	 */
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (null != v) {
			return v;
		}
		if (null != mSwipeBackHelper) {
			return mSwipeBackHelper.findViewById(id);
		}
		return null;
	}

	/**
	 * Order matters: the theme and the no-title feature must be requested before any content
	 * exists, and the swipe helper is created here so onPostCreate and findViewById can use it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogStyle();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSwipeBackHelper = new SwipeBackActivityHelper(this);
		mSwipeBackHelper.onActivityCreate(new BaseSwipeListener(this));
		applicationContext = getApplicationContext();
		activityContext = this;
		imageViewHolder = new ImageViewHolder(applicationContext);
		// Per-package temp directory on external storage that holds every file from
		// getTempClipPath.
		tempDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cyveren/" + getPackageName() + "/temp/";
		// Brings back the picture path after recreation, for when the camera or picker result
		// arrives in a new instance.
		if (null != savedInstanceState) {
			tempClipPath = savedInstanceState.getString("temp_clip_path");
		}
		// Creates the parent and then the full path; any failure is swallowed so onCreate still
		// finishes, and openCamera creates missing parents again.
		try {
			File file = new File(tempDirPath);
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdir();
			}
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
		}
		windowCountHandler = new BaseActivityMessageHandler(this);
	}

	/**
	 * Subclasses that override this should call super, or onRecieveBroadcast will never see the
	 * base actions below.
	 */
	protected void onAddIntentFilterAction(IntentFilter filter) {
		filter.addAction("com.cyveren.recipe.Intent.ACTION_NEW_MESSAGE_NOTIFICATION");
		filter.addAction("com.cyveren.recipe.Intent.ACTION_REFRESH_RIGHT_MENU");
		filter.addAction("com.cyveren.recipe.Intent.USER_LOG_OUT");
		filter.addAction("com.cyveren.recipe.Intent.USER_LOG_IN");
		filter.addAction("com.cyveren.recipe.UPLOAD_FAILED");
		filter.addAction("com.cyveren.recipe.UPLOAD_SUCCESS");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Analytics.onActivityPause(activityContext);
		StatTracker.trackPause(this);
		StatPageTracker.onPause(BaseActivity.this);
		// Pause posts message 1 right away, while resume posts message 0 only after 500 ms.
		windowCountHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Analytics.onActivityResume(activityContext);
		StatTracker.trackResume(this);
		StatPageTracker.onResume(BaseActivity.this);
		windowCountHandler.sendEmptyMessageDelayed(0, 500);
	}

	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		onAddIntentFilterAction(filter);
		registerReceiver(receiver, filter);
	}

	protected void onStop() {
		super.onStop();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("temp_clip_path", tempClipPath);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (null != mSwipeBackHelper) {
			mSwipeBackHelper.onPostCreate();
		}
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return null == mSwipeBackHelper ? null : mSwipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	/**
	 * freeResource runs before the subclass free hook, so by the time free runs the old view tree
	 * has already been detached.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hasDestory = true;
		freeResource();
		free();
	}

	/**
	 * Empty hook run last in onDestroy for subclasses to release their own resources.
	 */
	public void free() {
	};

	public void onLoginClick(final String message) {
		Toasts.showToastText(activityContext, message, Toast.LENGTH_LONG);
		startActivity(new Intent(applicationContext, LoginActivity.class));
	}

	/**
	 * Clears the account, each social login token and the saved feedback fields, then broadcasts
	 * USER_LOG_OUT; every BaseActivity that is started, this one included, then posts message 1
	 * and calls onLogout.
	 */
	public void onQuitClick() {
		UserAccount.getInstance(applicationContext).logout();
		new RenrenAuth(applicationContext).onAuthorizeFail(applicationContext);
		WeiboTokenStore.clearToken(applicationContext);
		QqShareHelper.logout(applicationContext);
		QZoneShare.getInstance(activityContext).clearToken();
		new TencentWeiboAuth(activityContext).clearToken();
		new EvernoteShare(activityContext).logOut();
		PreferenceHelper.getInstance().remove(applicationContext, "feedback_content");
		PreferenceHelper.getInstance().remove(applicationContext, "feedback_email");
		sendBroadcast(new Intent("com.cyveren.recipe.Intent.USER_LOG_OUT"));
	}

	/**
	 * New-message also posts message 0 before refreshing the menu; USER_LOG_IN is registered but
	 * calls no hook. Example: UPLOAD_FAILED with extra recipe_upload_task = "RecipeStepTask" shows
	 * no toast but still calls onUploadFailed.
	 */
	protected void onRecieveBroadcast(Context context, Intent intent, String action) {
		if (action.equals("com.cyveren.recipe.Intent.ACTION_NEW_MESSAGE_NOTIFICATION")) {
			windowCountHandler.sendEmptyMessage(0);
			onRefreshRightMenu();
		} else if (action.equals("com.cyveren.recipe.Intent.ACTION_REFRESH_RIGHT_MENU")) {
			onRefreshRightMenu();
		} else if (action.equals("com.cyveren.recipe.Intent.USER_LOG_OUT")) {
			windowCountHandler.sendEmptyMessage(1);
			onLogout();
		} else if (!action.equals("com.cyveren.recipe.Intent.USER_LOG_IN")) {
			if (action.equals("com.cyveren.recipe.UPLOAD_FAILED")) {

				// Step uploads skip the toast; any other task, or an intent with no such extra,
				// shows it.
				boolean isStepTask = false; // 是否是步骤上传任务
				if (null != intent) {
					Bundle bundle = intent.getExtras();

					if (null != bundle && bundle.containsKey("recipe_upload_task")) {
						String tip = bundle.getString("recipe_upload_task");
						if (tip.equals("RecipeStepTask")) {
							isStepTask = true;
						} else {
							isStepTask = false;
						}

					} else {
						isStepTask = false;
					}
				}

				if (!isStepTask) {
					Toasts.showToastText(activityContext, "上传失败，已存入草稿箱", Toast.LENGTH_SHORT);
				}

				onUploadFailed(intent);
			} else if (action.equals("com.cyveren.recipe.UPLOAD_SUCCESS")) {
				// Same rule as the failure branch: only uploads that are not step tasks get the
				// success toast.
				boolean isStepTask = false; // 是否是步骤上传任务
				if (null != intent) {
					Bundle bundle = intent.getExtras();

					if (null != bundle && bundle.containsKey("recipe_upload_task")) {
						String tip = bundle.getString("recipe_upload_task");
						if (tip.equals("RecipeStepTask")) {
							isStepTask = true;
						} else {
							isStepTask = false;
						}

					} else {
						isStepTask = false;
					}
				}

				if (!isStepTask) {
					Toasts.showToastText(activityContext, "上传成功！", Toast.LENGTH_SHORT);
				}

				onUploadSuccess(intent);
			}
		}
	}

	protected void onLogout() {
	}

	protected void onUploadSuccess(final Intent intent) {
	}

	protected void onUploadFailed(final Intent intent) {
	}

	protected void onGetPicture(String path) {
	}

	protected void onRefreshRightMenu() {
	}

	protected void onCancelled() {
	}

	protected boolean showMessageNotifycation() {
		return true;
	}

	/**
	 * Works only if the layout root has id root, and otherwise just logs. The content is swapped
	 * for an empty View so the old tree is detached before its drawables are unbound, then a
	 * garbage collection is requested.
	 */
	private void freeResource() {
		View root = findViewById(R.id.root);
		if (null == root) {
			AppLogger.error(getClass().getName() + "  doesn`t free memory! Please check the activity root view name is 'root'?");
			return;
		}
		setContentView(new View(this));
		unbindDrawables(root);
		System.gc();
	}

	/**
	 * Streams src to dest through a 1 KB buffer and does nothing when src does not exist. Errors
	 * are logged, not thrown, so onActivityResult goes on to onGetPicture even when the copy
	 * failed.
	 */
	private static void copy(String src, String dest) {
		try {
			if (new File(src).exists()) {
				int bytes = 0;
				InputStream in = new FileInputStream(src);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(dest);
					byte[] buff = new byte[1024];
					int n = 0;
					while ((n = in.read(buff)) != -1) {
						bytes += n;
						out.write(buff, 0, n);
					}
				} finally {
					try {
						in.close();
					} finally {
						if (out != null) {
							out.close();
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * Uses a strict greater-than, so it applies from API 12 up, not on Honeycomb itself.
	 */
	@SuppressLint("NewApi")
	public static void disableOverScroll(View v) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			v.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Walks the tree depth first: it clears background callbacks and ImageView drawables, and
	 * empties every ViewGroup except AdapterViews, whose removeAllViews is unsupported.
	 */
	public static void unbindDrawables(View view) {
		if (AppLogger.debugEnabled || null != view) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
					for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
						unbindDrawables(((ViewGroup) view).getChildAt(i));
					}
					((ViewGroup) view).removeAllViews();
				}
			}
		}
	}

	public boolean isDestory() {
		return hasDestory;
	}

	public void onUserClick(final UserBean user) {
		startActivity(new Intent(applicationContext, UserActivity.class).putExtra("user_bean", user));
	}

	public void onUserClick(String user_id) {
		startActivity(new Intent(applicationContext, UserActivity.class).putExtra("user_id", user_id));
	}

	protected void onBlockFlingFinish() {
		finish();
	}

	protected boolean isBlockFlingFinish() {
		return false;
	}

	/**
	 * Each string field is copied only when it is non-empty, so blank server values keep what the
	 * account held. verified and point are always copied, since point plus "" is never empty. The
	 * counts are set after save().
	 */
	public void save(Context context, UserBean user) {
		if (!StringUtils.isEmpty(user.user_id)) {
			UserAccount.getInstance(context).userId = user.user_id;
		}
		if (!StringUtils.isEmpty(user.nick)) {
			UserAccount.getInstance(context).nickname = user.nick;
		}
		if (!StringUtils.isEmpty(user.user_photo)) {
			UserAccount.getInstance(context).photoUrl = user.user_photo;
		}
		if (!StringUtils.isEmpty(user.user_large_photo)) {
			UserAccount.getInstance(context).largePhotoUrl = user.user_large_photo;
		}
		UserAccount.getInstance(context).verified = user.verified;
		if (!StringUtils.isEmpty(user.point + "")) {
			UserAccount.getInstance(context).point = user.point;
		}
		if (!StringUtils.isEmpty(user.user_cover)) {
			UserAccount.getInstance(context).coverUrl = user.user_cover;
		}
		if (!StringUtils.isEmpty(user.location)) {
			UserAccount.getInstance(context).location = user.location;
		}
		if (!StringUtils.isEmpty(user.introduction)) {
			UserAccount.getInstance(context).introduction = user.introduction;
		}

		UserAccount.getInstance(context).save();
		UserAccount.getInstance(context).setFollowersCount(user.followers_count);
		UserAccount.getInstance(context).setFollowing(user.following_count);

		UserAccount.getInstance(context).setCreateRecipeCount(user.recipes_count);
		UserAccount.getInstance(context).setCreateDishCount(user.dishes_count);
		UserAccount.getInstance(context).setDiaryCount(user.diaries_count);
		UserAccount.getInstance(context).setFavoriteRecipeCount(user.favorites_count);

	}

	public void sendRefreshRightMenuBroadcast() {
		Intent i = new Intent("com.cyveren.recipe.Intent.ACTION_REFRESH_RIGHT_MENU");
		sendBroadcast(i);
	}

	/**
	 * Example: a time of 123456 ms gives tempDirPath + "/123456.jpg", so each call returns a new
	 * name.
	 */
	protected String getTempClipPath() {
		return tempDirPath + "/" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Queries only the _data column and returns its value from the first row; it returns null when
	 * the cursor is null or empty, and it always closes the cursor.
	 */
	private String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = {column};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor == null)
				return null;
			if (!cursor.moveToFirst())
				return null;
			int index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(index);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees, e.g. ORIENTATION_ROTATE_90 becomes 90.
	 * An unreadable file, a missing tag or any other orientation gives 0.
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException e) {
			exif = null;
		}
		if (null != exif) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			if (orientation != -1) {
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}

			}
		}
		return degree;
	}

	/**
	 * Every branch calls onCancelled and returns when the result is not RESULT_OK, so onGetPicture
	 * only runs for a picture that was returned.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
			if (resultCode != RESULT_OK) {
				onCancelled();
				return;
			}
			Uri uri = data.getData();
			if (uri != null) {
				String uriString = uri.toString();
				String path = "";
				if (uriString.startsWith("file")) {
					path = uriString.replace("file://", "");

				} else {

					path = getDataColumn(getApplicationContext(), uri, null, null);
				}

				// Copies into tempClipPath so onGetPicture always gets the app's own file and not
				// the gallery original.
				copy(path, tempClipPath);

				onGetPicture(tempClipPath);
			}
		} else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
			if (resultCode != RESULT_OK) {
				onCancelled();
				return;
			}
			// The camera was given tempClipPath as EXTRA_OUTPUT, so the picture is already there.
			onGetPicture(tempClipPath);
		} else if (requestCode == REQUEST_CODE_OPEN_ALBUM_KITKAT) {
			if (resultCode != RESULT_OK) {
				onCancelled();
				return;
			}

			Uri uri = data.getData();
			String filePath = uri.toString();
			String path;
			path = "";
			if (filePath.startsWith("file")) {
				path = filePath.replace("file://", "");
			} else if (DocumentsContract.isDocumentUri(applicationContext, uri)) {

				// Keeps only the read and write grant bits from the result; a URI that cannot be
				// persisted throws, and that is ignored.
				int takeFlags = data.getFlags();
				takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				try {
					getContentResolver().takePersistableUriPermission(uri, takeFlags);
				} catch (Exception e) {
				}

				// document id has the form "<type>:<id>"
				String wholeID = DocumentsContract.getDocumentId(uri);
				// Example: image:42 gives id 42 and type image, so Images is queried with _ID=42.
				// An id with no colon keeps the whole id and matches no type, so the document URI
				// is queried directly.
				String[] split = wholeID.split(":");
				String id = split.length > 1 ? split[1] : wholeID;
				String sel = MediaStore.Images.Media._ID + "=?";
				Uri contentUri = null;
				if ("image".equals(wholeID.split(":")[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(wholeID.split(":")[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(wholeID.split(":")[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				if (contentUri != null) {
					path = getDataColumn(getApplicationContext(), contentUri, sel, new String[]{id});
				} else {
					path = getDataColumn(getApplicationContext(), uri, null, null);
				}

			} else {
				path = getDataColumn(getApplicationContext(), uri, null, null);
			}

			copy(path, tempClipPath);

			onGetPicture(tempClipPath);
		}
	}

	/**
	 * Creates the empty target file first, so the camera app gets a file URI for tempClipPath to
	 * write into.
	 */
	public void openCamera() {
		try {
			File out = new File(tempClipPath);
			if (!out.getParentFile().exists()) {
				out.getParentFile().mkdirs();
			}
			out.createNewFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
			Toasts.showToastText(activityContext, "打开相机失败", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Before KitKat the plain album code is used; from KitKat on CATEGORY_OPENABLE is added and
	 * the KITKAT code sends the result through the document-URI branch.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void pickPhoto() {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, REQUEST_CODE_OPEN_ALBUM);
			} else {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_CODE_OPEN_ALBUM_KITKAT);
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
			Toasts.showToastText(activityContext, "打开相册失败", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Like the three dialogs below, this picks a fresh tempClipPath before showing, so each pick
	 * writes to a new file; they differ only in title and listener classes.
	 */
	public void showGetUserPhotoDialog(String title, boolean isFinishble) {
		tempClipPath = getTempClipPath();
		AppLogger.error("tempClipPath: " + tempClipPath);
		String[] items = new String[]{"选择照片", "拍照"};
		new AlertDialog.Builder(activityContext).setTitle(title).setItems(items, new UserPhotoChoiceListener(this)).setOnCancelListener(new UserPhotoDialogCancelListener(this, isFinishble))
				.show();
	}

	public void showGetDisPictureDialog(boolean isFinishble) {
		tempClipPath = getTempClipPath();
		AppLogger.error("tempClipPath: " + tempClipPath);
		String[] items = new String[]{"选择照片", "拍照"};
		new AlertDialog.Builder(activityContext).setItems(items, new DishPictureChoiceListener(this))
				.setOnCancelListener(new FinishOnCancelListenerAlt(this, isFinishble)).show();
	}

	public void showGetPictureDialog(boolean isFinishble) {
		tempClipPath = getTempClipPath();
		AppLogger.error("tempClipPath: " + tempClipPath);
		String[] items = new String[]{"选择照片", "拍照"};
		new AlertDialog.Builder(activityContext).setItems(items, new PhotoSourceDialogListener(this)).setOnCancelListener(new BaseCancelListener(this, isFinishble))
				.show();
	}

	public void showGetUserCoverPicDialog(String title, boolean isFinishble) {
		tempClipPath = getTempClipPath();
		AppLogger.error("tempClipPath: " + tempClipPath);
		String[] items = new String[]{"选择照片", "拍照"};

		new AlertDialog.Builder(activityContext).setTitle(title).setItems(items, new PhotoPickerDialogClickListener(this)).setOnCancelListener(new FinishOnCancelListener(this, isFinishble))
				.show();
	}

	/**
	 * Does nothing when no user is logged in; the numeric type is sent as a string.
	 */
	protected void bindSocialAccount(int type, String accessToken, String secret, String uid, String content) {
		if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
			ApiRequests.bindSocialAccount(applicationContext, type + "", accessToken, secret, uid, content).createTask(new EmptyRequestCallback(this, SimpleBean.class));
		}
	}

	/**
	 * Only runs for a logged-in user; any earlier request still running is cancelled first, so
	 * only the latest response reaches UserInfoSaveRequestListener.
	 */
	public void getUserInfo() {
		if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
			if (getUserInfoProtocol != null) {
				getUserInfoProtocol.cancel();
				getUserInfoProtocol = null;
			}
			getUserInfoProtocol = ApiRequests.buildUserInfoRequest(applicationContext, UserAccount.getInstance(applicationContext).userId);
			getUserInfoProtocol.createTask(new UserInfoSaveRequestListener(this, UserInfoBean.class));
		}
	}
}
