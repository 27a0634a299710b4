/*
 * Sends a sign-in request with the user's credentials and device details, then copies the server's
 * reply into the shared UserAccount. requestLogin builds the request and hands the result to a
 * UserLoginHandler bound to this object, which calls saveLoginResult and then the listener.
 */
package com.cyveren.user;

import android.content.Context;
import android.os.Build;

import com.cyveren.appsupport.Util;
import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.WebApi;

import java.io.Serializable;

public class UserLogin implements Serializable {
	Context context;
	LoginListener listener;
	private String mobile;
	private String email;
	private String password;

	/**
	 * Credentials and listener are all null with this constructor, so a handled result is saved
	 * but no listener is notified.
	 */
	public UserLogin(Context context) {
		this(context, null, null, null, null);
	}

	public UserLogin(Context context, String email, String mobile, String password,
			LoginListener listener) {
		this.context = context;
		this.mobile = mobile;
		this.email = email;
		this.password = password;
		this.listener = listener;
	}

	public void requestLogin() {
		String versionName = Util.getVersionName(context);
		// Dots are stripped from the version name, so "3.2.1" is sent as "321".
		versionName = versionName.replace(".", "");
		String user_id = UserAccount.getInstance(context).userId;
		// With no stored user, "0" is sent, the same value isLoggedIn treats as signed out.
		if (StringUtils.isEmpty(user_id)) {
			user_id = "0";
		}
		// The OS field joins SDK level and release with a comma, for example "19,4.4.2"; the
		// device id comes from the TelephonyManager.
		WebApi.buildSigninRequest(context, email,
				mobile, password, user_id, versionName, Build.MODEL, Build.VERSION.SDK + ","
						+ Build.VERSION.RELEASE, DeviceInfo.getInstance(context)
						.getTelephonyManager().getDeviceId())
				.createTask(new UserLoginHandler(this, UserLoginBean.class));
	}

	/**
	 * Overwrites account fields only with non-empty values, so blanks in the reply keep what was
	 * stored; the email typed at login wins over the reply's, and the password comes only from the
	 * login input.
	 */
	public void saveLoginResult(UserLoginBean result) {
		if (!StringUtils.isEmpty(result.user_id))
			UserAccount.getInstance(context).userId = result.user_id;
		if (!StringUtils.isEmpty(email))
			UserAccount.getInstance(context).email = email;
		else if (!StringUtils.isEmpty(result.email))
			UserAccount.getInstance(context).email = result.email;

		if (!StringUtils.isEmpty(result.nick))
			UserAccount.getInstance(context).nickname = result.nick;
		if (!StringUtils.isEmpty(password))
			UserAccount.getInstance(context).password = password;
		if (!StringUtils.isEmpty(result.user_photo))
			UserAccount.getInstance(context).photoUrl = result.user_photo;
		if (!StringUtils.isEmpty(result.user_large_photo))
			UserAccount.getInstance(context).largePhotoUrl = result.user_large_photo;

		if (!StringUtils.isEmpty(result.mobile))
			UserAccount.getInstance(context).mobile = result.mobile;
		// gender, verified, point and settedEmail are copied whatever the reply holds.
		UserAccount.getInstance(context).gender = "" + result.gender;
		UserAccount.getInstance(context).verified = result.verified;
		UserAccount.getInstance(context).point = result.point;
		UserAccount.getInstance(context).settedEmail = result.setted_email;

		if (!StringUtils.isEmpty(result.sign))
			UserAccount.getInstance(context).sign = result.sign;
		if (!StringUtils.isEmpty(result.user_cover))
			UserAccount.getInstance(context).coverUrl = result.user_cover;
		if (!StringUtils.isEmpty(result.location))
			UserAccount.getInstance(context).location = result.location;

		// save() runs before the count setters, which then overwrite the counts it wrote with the
		// reply's values and persist each one.
		UserAccount.getInstance(context).save();

		UserAccount.getInstance(context).setFollowersCount(result.followers_count);
		UserAccount.getInstance(context).setFollowing(result.following_count);
		UserAccount.getInstance(context).setCreateRecipeCount(result.recipes_count);
		UserAccount.getInstance(context).setCreateDishCount(result.dishes_count);
		UserAccount.getInstance(context).setDiaryCount(result.diaries_count);
		UserAccount.getInstance(context).setFavoriteRecipeCount(result.favorites_count);

		UserAccount.getInstance(context).syncSocialTokens(result.socialTokens);
	}

	public static interface LoginListener {
		void onSuccess(String user_id);

		void onError(String msg);
	}

}
