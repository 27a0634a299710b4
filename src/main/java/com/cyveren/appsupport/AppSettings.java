/*
 * Each setting is one preference string per key, exposed as a typed getter and setter. Values are
 * written with String.valueOf and read back by comparing the text with "true" or "false".
 */
package com.cyveren.appsupport;

import android.content.Context;

import com.cyveren.lib.util.PreferenceHelper;

/**
 * The app's own settings, kept as strings through PreferenceHelper. The sync switches use the
 * "setting_bind_*" keys, most of which UserAccount removes on logout. The sync switches and the
 * push loop are on until they are turned off.
 */
public class AppSettings {
	/**
	 * Built once from the application context, so holding it does not keep an activity alive.
	 */
	private static AppSettings instance;
	private final Context context;

	private AppSettings(Context context) {
		this.context = context;
	}

	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context.getApplicationContext());
		}
		return instance;
	}

	private String get(String key) {
		return PreferenceHelper.getInstance().getString(context, key);
	}

	/**
	 * Every value is stored as text: a boolean becomes "true" or "false", and a null message
	 * becomes the text "null".
	 */
	private void set(String key, Object value) {
		PreferenceHelper.getInstance().putString(context, key, String.valueOf(value));
	}

	public boolean isBindCollect() {
		// Only the exact text "false" turns a switch off, so an unset key or any other text reads
		// as on.
		return !"false".equals(get("setting_bind_favor_msg"));
	}

	public void setBindCollect(boolean bind) {
		set("setting_bind_favor_msg", bind);
	}

	public boolean isBindComment() {
		return !"false".equals(get("setting_bind_comment_msg"));
	}

	public void setBindComment(boolean bind) {
		set("setting_bind_comment_msg", bind);
	}

	public boolean isBindFollow() {
		return !"false".equals(get("setting_bind_follow_msg"));
	}

	public void setBindFollow(boolean bind) {
		set("setting_bind_follow_msg", bind);
	}

	public boolean isBindLike() {
		return !"false".equals(get("setting_bind_like_msg"));
	}

	public void setBindLike(boolean bind) {
		set("setting_bind_like_msg", bind);
	}

	/**
	 * No setter in this class writes loop_push_exit, so here it can only be read.
	 */
	public boolean isLoopPushExit() {
		return !"false".equals(get("loop_push_exit"));
	}

	public boolean isNewVersionAvailable() {
		// This is the opposite default: only the exact text "true" counts, so an unset key means
		// there is no new version.
		return "true".equals(get("new_version"));
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		set("new_version", hasNewVersion);
	}

	public String getNewVersionUpdateMsg() {
		return get("new_version_msg");
	}

	public void setNewVersionUpdateMsg(String msg) {
		set("new_version_msg", msg);
	}

	public String getNewVersionUpdateUrl() {
		return get("new_version_url");
	}

	public void setNewVersionUpdateUrl(String url) {
		set("new_version_url", url);
	}

	public String getNewVersionRemarkUrl() {
		return get("new_version_remark_url");
	}

	public void setNewVersionRemarkUrl(String url) {
		set("new_version_remark_url", url);
	}
}
