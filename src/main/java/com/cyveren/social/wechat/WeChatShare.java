/*
 * Sends images and webpage links to WeChat through the SDK's IWXAPI. Remote images go through
 * ImageLoader first: shareImage and shareToMoments queue a download, and on completion
 * ShareImageCallback passes the cached file path to shareImageByUrl or sendWebpage. Each request
 * gets a transaction id built from a prefix and the current time, and sendImage and sendWebpage
 * store the caller's ShareCallback in the static callbacks map under that id so dispatchResult can
 * report the reply. Webpage thumbnails are attached only when they are under 32768 bytes, and
 * shareWebpage is the only sender that registers no callback.
 */
package com.cyveren.social.wechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

public class WeChatShare {
	/**
	 * Cached WeChat app id, filled from the manifest meta-data the first time getAppId needs it.
	 */
	private static String appId = "";
	/**
	 * Maps a transaction id to the ShareCallback for that request; sendImage and sendWebpage add
	 * entries, and every call to dispatchResult drops them all.
	 */
	public static HashMap callbacks = new HashMap();

	public static String getAppId(Context context) {
		// Loading is retried whenever the cached id is empty, so a failed lookup is attempted
		// again on the next call.
		if (StringUtils.isEmpty(appId))
			loadAppId(context);
		return appId;
	}

	/**
	 * The image downloads asynchronously, and shareType 0 sends desc as an image message.
	 */
	public static void shareImage(Context context, IWXAPI api, String desc, String url, int scene, ShareCallback callback) {
		ImageLoader imageLoader = new ImageLoader(context, url);
		// Returns before anything is sent; a failed download reaches callback through onError with
		// code 100.
		imageLoader.submitLoad(new ShareImageCallback(context, 0, api, desc, url,"", scene, callback), true);
	}
	
	public static void shareToMoments(Context context,String imageUrl,String title,String webpageUrl,IWXAPI api,ShareCallback callback ){
		AppLogger.debug("sendToPengYouQuan : "+title);
		// Uses shareType 1 and a fixed scene of 1, so the downloaded image becomes the thumbnail
		// of a webpage message with this title and an empty description.
		new ImageLoader(context, imageUrl).submitLoad(new ShareImageCallback(context, 1, api, title, imageUrl,webpageUrl,1, callback), true);
	}

	public static void shareImageByUrl(IWXAPI api, String desc, String imagePath, int width, int height, int scene, ShareCallback callback) {
		// The "img" prefix gives ids made of img followed by the millisecond clock.
		String transaction = generateTransactionId("img");
		sendImage(api, transaction, desc, imagePath, width, height, scene, callback);
	}

	public static void sendImage(IWXAPI api, String transaction, String desc, String imagePath, int width, int height, int scene, ShareCallback callback) {
		// Decodes the file within width and height, which are the screen size when called from
		// ShareImageCallback; a failed decode reports code 100, sends nothing and leaves no entry
		// in the map.
		Bitmap srcImage = BitmapUtil.decodeFile(imagePath, width, height);
		if (srcImage == null) {
			if (callback != null)
				callback.onResult(100, "获取图片失败，请重试。");
			return;
		}
		WXImageObject wxImageObject = new WXImageObject(srcImage);
		WXMediaMessage wxMediaMessage = new WXMediaMessage();
		wxMediaMessage.mediaObject = wxImageObject;

		wxMediaMessage.title = desc;
		// The thumbnail is a fixed 108 by 108 scale of the decoded image, and the full bitmap is
		// recycled right after this scaling.
		Bitmap targetBitmap = Bitmap.createScaledBitmap(srcImage, 108, 108, true);
		srcImage.recycle();
		wxMediaMessage.thumbData = Util.toPngBytes(targetBitmap, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = transaction;
		req.message = wxMediaMessage;
		req.scene = scene;
		// The callback is stored before sendReq so a reply dispatched for this transaction can
		// find it; a null callback is stored as well, and dispatchResult then skips it.
		callbacks.put(req.transaction, callback);
		api.sendReq(req);
	}

	public static void dispatchResult(String transation, int errorCode, String errorMessage) {
		// The whole map is cleared after any reply, not only this transaction's entry, so
		// callbacks for other pending requests are dropped too; an unknown id just clears the map.
		ShareCallback sc = (ShareCallback) callbacks.get(transation);
		if (sc != null)
			sc.onResult(errorCode, errorMessage);
		callbacks.clear();
	}

	public static boolean shareWebpage(Context context, String imagePath, String title, String webpageUrl, String description, int scene) {
		// Creates its own IWXAPI from getAppId and sends without registering a callback; the
		// returned boolean is the result of sendReq.
		IWXAPI api = WXAPIFactory.createWXAPI(context, getAppId(context));
		int targetWidth = 108;
		int targetHeight = 108;
		Bitmap originalBitmap = null;
		if (!StringUtils.isEmpty(imagePath)) {
			new ImageLoader(context, imagePath);
			// The bitmap is decoded from ImageLoader's cache path for imagePath; if decoding
			// returns null, the message goes out with no thumbnail.
			String fullImagePath = ImageLoader.getCachePath(context, imagePath);
			originalBitmap = BitmapUtil.decodeFile(fullImagePath, targetWidth, targetHeight);
		}
		WXWebpageObject webpageObj = new WXWebpageObject();
		WXMediaMessage msgObj = new WXMediaMessage(webpageObj);
		if (originalBitmap != null) {
			Bitmap targetBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
			byte[] thumbData = Util.toPngBytes(targetBitmap, true);
			// The PNG bytes are attached only when they are under 32768 bytes; a larger thumbnail
			// is left out, not shrunk.
			if (thumbData != null && thumbData.length < 32768) {
				msgObj.thumbData = thumbData;
			}
			AppLogger.debug("Thumb Data Length : " + (thumbData == null ? 0 : thumbData.length));
		}
		msgObj.title = title;
		webpageObj.webpageUrl = webpageUrl;
		msgObj.description = description;
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = generateTransactionId("webpage");
		request.message = msgObj;
		request.scene = scene;
		return api.sendReq(request);
	}

	public static boolean sendWebpage(Context context, String imagePath, String title, String webpageUrl, String description, IWXAPI wxApi, int scene, ShareCallback callback) {
		AppLogger.debug("sendRequest : "+title);
		// Reuses the given IWXAPI or creates one from getAppId when it is null; imagePath here is
		// a local file, such as the cache path that ShareImageCallback passes.
		IWXAPI api = wxApi;
		if (api == null)
			api = WXAPIFactory.createWXAPI(context, getAppId(context));
		int targetWidth = 108;
		int targetHeight = 108;
		WXWebpageObject webpageObj = new WXWebpageObject();
		webpageObj.webpageUrl = webpageUrl;
		WXMediaMessage msgObj = new WXMediaMessage(webpageObj);
		byte[] thumbData = null;

		Bitmap originalBitmap = BitmapUtil.decodeFile(imagePath, targetWidth, targetHeight);
		AppLogger.debug("Bitmap : "+originalBitmap);
		if (originalBitmap != null) {
			// The first attempt compresses the decoded bitmap as it is, without scaling it to 108
			// by 108.
			thumbData = Util.toPngBytes(originalBitmap,false);
			if (thumbData != null && thumbData.length < 32768) {
				msgObj.thumbData = thumbData;
			}
			// 缩略图超过上限时逐次缩小一半重新压缩
			int i = 2;
			// While the PNG is larger than max, the source is rescaled to 108/i pixels on each
			// side with i doubling each time, so the sides go 54, then 27, then 13, then 6, and
			// each result under the limit replaces the attached thumbnail. A PNG of exactly 32768
			// bytes ends the loop without being attached.
			int max = 32768;
			while (thumbData!=null && thumbData.length > max) {
				Bitmap targetBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth / i, targetHeight / i, false);
				thumbData = Util.toPngBytes(targetBitmap,false);
				if (thumbData != null && thumbData.length < 32768) {
					msgObj.thumbData = thumbData;
				}
				i += i;
			}
			AppLogger.debug("Length : " + (thumbData == null ? 0 : thumbData.length)+" max: "+max);
		}
		msgObj.title = title;
		msgObj.description = description;
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = generateTransactionId("webpage");
		request.message = msgObj;
		request.scene = scene;
		// The callback is registered under the transaction id before sending, as in sendImage.
		callbacks.put(request.transaction, callback);
		return api.sendReq(request);
	}

	private static String generateTransactionId(String type) {
		// A null type gives the bare millisecond value; two calls with the same prefix in the same
		// millisecond give equal ids, and the later map entry replaces the earlier one.
		return type == null ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(type).append(System.currentTimeMillis()).toString();
	}

	private static void loadAppId(Context context) {
		try {
			AppLogger.debug("context : " + context.getPackageName());
			// A missing package or an absent meta-data bundle is logged and leaves appId
			// unchanged, so getAppId tries again on its next call.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			appId = metaData.getString("wx_app_id");
			AppLogger.debug("---WXHelper----- " + "APP_ID" + " : " + appId);
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.logThrowable(e);
		} catch (NullPointerException e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * Carries one share's arguments across the asynchronous download; shareType 0 routes to
	 * shareImageByUrl with the screen size as decode bounds, and any other value routes to
	 * sendWebpage with an empty description.
	 */
	private static class ShareImageCallback implements ImageLoader.LoadListener {
		private String text;
		private String imageUrl;
		private Context context;
		private ShareCallback callback;
		private String webpageUrl;
		private int scene;
		private IWXAPI wxApi;
		private String transactionId;
		private int shareType;

		/**
		 * text is used as desc for images and as title for webpages.
		 */
		public ShareImageCallback(Context context,int shareType, IWXAPI wxApi, String text, String imageUrl, String webpageUrl, int scene, ShareCallback callback) {
			this.context = context;
			this.wxApi = wxApi;
			this.text = text;
			this.imageUrl = imageUrl;
			this.scene = scene;
			this.webpageUrl = webpageUrl;
			this.callback = callback;
			this.shareType = shareType;
			this.transactionId = WeChatShare.generateTransactionId("img");
		}

		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public void onComplete(String uri, BitmapDrawable bmp) {
			AppLogger.debug("Image Download : " + uri+" type : "+shareType);
			new ImageLoader(context, uri);
			// uri is the address of the loaded image, and both branches read the file from
			// ImageLoader's cache path for it.
			if(shareType==0)
				WeChatShare.shareImageByUrl(wxApi, text, ImageLoader.getCachePath(context, uri), DeviceInfo.getInstance(context).getDisplayMetrics().widthPixels, DeviceInfo.getInstance(context).getDisplayMetrics().heightPixels, scene, callback);
			else
			WeChatShare.sendWebpage(context, ImageLoader.getCachePath(context, uri), text, webpageUrl, "", wxApi, scene, callback);
		}

		@Override
		public void onProgress(String uri, int progress) {
		}

		@Override
		public void onError(String uri, Exception ex) {
			// Reports the same code 100 and message as a failed decode in sendImage, and nothing
			// is sent to WeChat.
			AppLogger.logThrowable(ex);
			if (callback != null)
				callback.onResult(100, "获取图片失败，请重试。");
		}
	}

	public static interface ShareCallback {
		public void onResult(int code, String message);
	}
}
