/*
 * Saves a note, optionally with one image, to an Evernote account. The constructor builds an
 * EvernoteSession and reuses credentials cached by EvernotePrefs when they are complete. When the
 * session is logged in, shareNote uploads at once on a new thread through SaveNoteRunnable.
 * Otherwise it goes through authorizeThenSave, whose SaveAfterAuth listener runs AuthCheckRunnable
 * and then the same upload. The package-private activity field and methods are what those helper
 * classes call back into, and uploadNote builds and sends the note.
 */
package com.cyveren.social.evernote;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.R;
import com.evernote.client.conn.ApplicationInfo;
import com.evernote.client.conn.mobile.FileData;
import com.evernote.client.oauth.android.AuthenticationResult;
import com.evernote.client.oauth.android.EvernoteSession;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;
import com.evernote.edam.util.EDAMUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.thrift.TException;

public class EvernoteShare {
	/**
	 * Package-private so the helper runnables can reach it for runOnUiThread and toasts.
	 */
	Activity activity;

	private EvernoteSession session;

	/**
	 * Set once from the external storage root; only getSessionFile uses it.
	 */
	private final String storageDir;

	private String mimeType = "image/jpeg";
	private final String consumerKey = "YOUR_CONSUMER_KEY";
	private final String consumerSecret = "YOUR_CONSUMER_SECRET";
	private final String evernoteHost = "app.yinxiang.com";

	/**
	 * Every note body built by uploadNote is placed between this header and noteFooter.
	 */
	private final String noteHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>";
	private final String noteFooter = "</en-note>";

	private String appLabel;
	private String appVersion;

	public EvernoteShare(Activity act) {
		this.activity = act;

		this.storageDir = Environment.getExternalStorageDirectory() + "/exampleapp/";
		try {
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			appVersion = pinfo.versionName;
			appLabel = pinfo.applicationInfo.loadLabel(
					activity.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
			appLabel = "";
		}

		ApplicationInfo appInfo = new ApplicationInfo(consumerKey,
				consumerSecret, evernoteHost, appLabel, appVersion);

		// Cached credentials are used only when EvernotePrefs reports all of them present;
		// otherwise the session is built without an authentication result.
		if (EvernotePrefs.getInstance(act).isAuthenticated()) {
			AuthenticationResult authResult = EvernotePrefs.getInstance(act)
					.getAuthenticationResult();
			session = new EvernoteSession(appInfo, authResult, getSessionFile());
		} else {
			session = new EvernoteSession(appInfo, getSessionFile());
		}
	}

	public void authenticate(EvernoteAuthListener listener) {
		// Does nothing when already logged in, so in that case the listener is never handed to the
		// session.
		if (!session.isLoggedIn())
			session.authenticate(activity, listener);
	}

	public boolean isLoggedIn() {
		return session.isLoggedIn();
	}

	public void logOut() {
		// Logs the session out with the activity's private preferences, then wipes the
		// EvernotePrefs cache, so a later constructor finds no cached credentials.
		session.logOut(activity.getPreferences(Context.MODE_PRIVATE));
		EvernotePrefs.getInstance(activity).clearPrefs();
	}

	public boolean completeAuthentication() {
		// Called on a worker thread by AuthCheckRunnable; its result decides whether the upload
		// starts.
		return session.completeAuthentication(activity
				.getPreferences(Context.MODE_PRIVATE));
	}

	/**
	 * Shows a toast, then uploads at once when logged in, or authorizes first otherwise; on both
	 * paths the upload itself runs on a new thread.
	 */
	public void shareNote(String filePath, String noteTitle, String text) {
		Util.showToastText(activity, "保存到印象笔记", Toast.LENGTH_SHORT);
		if (session.isLoggedIn()) {
			saveNoteInBackground(filePath, noteTitle, text);
		} else {
			authorizeThenSave(filePath, noteTitle, text);
		}
	}

	/**
	 * SaveNoteRunnable also calls this after an expired or invalid token, so the same note is sent
	 * again once the user signs in.
	 */
	void authorizeThenSave(String filePath, String noteTitle, String text) {
		authenticate(new SaveAfterAuth(this, filePath, noteTitle, text));
	}

	/**
	 * Starts a new thread for each save; SaveNoteRunnable reports the outcome through
	 * runOnUiThread.
	 */
	void saveNoteInBackground(String filePath, String noteTitle, String text) {
		new Thread(new SaveNoteRunnable(this, filePath, noteTitle, text)).start();
	}

	private File getSessionFile() {
		return new File(storageDir, "evernote_session");
	}

	/**
	 * Blocks on disk and network and is called only from SaveNoteRunnable. noteContent is inserted
	 * unescaped into the ENML body, so it must already be valid inside en-note. filePath must be
	 * non-null, and an empty string means no attachment. IOException and TException propagate to
	 * the caller.
	 */
	void uploadNote(String filePath, String noteTitle, String noteContent)
			throws IOException, TException {
		// 创建note
		Note note = new Note();
		// The title is trimmed, and every note gets the app name resource as a tag.
		note.setTitle(noteTitle.trim());
		note.addToTagNames(activity.getResources().getString(R.string.app_name));
		String media = "";

		// An empty filePath (the picture is not cached) saves the note without it.
		if (filePath.length() > 0) {
			InputStream inputStream = new BufferedInputStream(new FileInputStream(
					filePath));

			// 创建resource
			FileData data;
			// The stream is used only for the hash and is closed in finally even when hashing
			// throws; FileData receives the File itself.
			try {
				byte[] hash = EDAMUtil.hash(inputStream);
				data = new FileData(hash, new File(filePath));
			} finally {
				inputStream.close();
			}

			Resource resource = new Resource();
			resource.setData(data);
			// Every attachment is labelled with mimeType, image/jpeg, whatever the file holds.
			resource.setMime(mimeType);
			note.addToResources(resource);
			// The en-media element refers to the attachment by the hex form of its body hash. With
			// text "<div>hi</div>" and a picture, the content is header, that div, this tag, then
			// footer; with an empty filePath, media stays "".
			media = "<en-media type=\"" + mimeType + "\" hash=\""
					+ EDAMUtil.bytesToHex(resource.getData().getBodyHash())
					+ "\"/>";
		}

		// note内容
		note.setContent(noteHeader + noteContent + media + noteFooter);

		// 发送到印象笔记服务器.
		session.createNoteStore().createNote(session.getAuthToken(), note);
	}
}
