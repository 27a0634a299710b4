/*
 * Builds the app's API requests and keeps their shared configuration in static fields.
 * loadAppConfig reads the host, client id and channel from manifest meta-data, collects device
 * details and stores them as commonParams, which getCommonParams loads on first use. Each builder
 * joins host with an endpoint path and starts its parameters from getBaseParams (user_id and
 * client) plus its own fields. It returns a PostRequest, or a MultipartRequest for file uploads,
 * with commonParams as headers and caching enabled. Parameters are handed over unsigned; the
 * request classes sign them only when the body is written.
 */
package com.cyveren.webapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.loader.ImageFile;
import com.cyveren.lib.loader.RequestParam;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.user.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class WebApi
{
	/**
	 * Set from the CLIENT_ID meta-data integer; Bundle.getInt gives 0 when that key is absent.
	 */
	public static int clientId;
	/**
	 * Starts empty, and builders read host before their getCommonParams argument can trigger the
	 * lazy load, so loadAppConfig must run before the first builder or that request gets a path
	 * with no host.
	 */
	public static String host = "";
	public static String umengChannel = "";
	/**
	 * versionName with the dots removed and kept whole, e.g. "2.4.1" gives "241", unlike the
	 * three-character value ApiSigner.signUrl sends.
	 */
	public static String versionCode = "";
	public static String versionName = "";
	public static String deviceModel = "";
	public static String systemRelease = "";
	public static String imei = "";
	public static String macAddress = "";
	/**
	 * Null until loadAppConfig runs; afterwards every builder passes this same object as headers
	 * until loadAppConfig builds a new one.
	 */
	protected static RequestParams commonParams = null;
	
	/**
	 * 检查安装的后台app的版本接口
	 */
	public static ApiRequest buildCheckVersionRequest(Context context,String versionName)
	{
		// The last argument is 0 for most calls and 2 for checkauid, followers, following and user
		// info; it is passed to ApiRequest unchanged.
		return new PostRequest(context,host + "/app/checkv/", getBaseParams(context)
				.append("c_id",clientId+"")
				.append("ver",versionName),
				getCommonParams(context),true,0);
	}
	
	/**
	 * 使用平台帐号登录
	 */
	public static ApiRequest buildCheckAuidRequest(Context context,String auid,String channel)
	{
		return new PostRequest(context,host + "/user/checkauid", getBaseParams(context)
				.append("auid",auid)
				.append("channel",channel),
				getCommonParams(context),true,2);
	}
	
	/**
	 * 使用平台账号体系登录
	 */
	public static ApiRequest buildSinaSignInRequest(Context context,String auid,String nick,String account,String channel,String gender) {
		// Sends userid from the current account alongside the user_id added by getBaseParams.
		return new PostRequest(context,host + "/user/sinaSignIn", getBaseParams(context)
				.append("auid",auid)
				.append("userid",UserAccount.getInstance(context).userId)
				.append("account",account)
				.append("nick",nick)
				.append("gender",gender)
				.append("client",String.valueOf(clientId))
				.append("channel",channel),
				getCommonParams(context),true,0);
	}

	/**
	 * 将客户端的log上传到服务器
	 * @param context
	 * @param info
	 */
	public static ApiRequest buildLogRequest(Context context, String info)
	{
		// PostRequest does not report failures for URLs containing /app/log, so a failed log
		// upload adds no error report of its own.
		return new PostRequest(context,host + "/app/log", getBaseParams(context)
				.append("info", info),
				getCommonParams(context),true,0);
	}

	/**
	 * 上传统计日志
	 */
	public static ApiRequest buildStatisticsRequest(Context context, String log)
	{
		return new PostRequest(context, host + "/app/statistics/", getBaseParams(context).append("log", log), getCommonParams(context),true,0);
	}

	/**
	 * 独立接口 App 我的 解除用户或第三方绑定接口
	 */
	public static ApiRequest buildUnbindSocialRequest(Context context, String auid, String channel)
	{
		return new PostRequest(context, host + "/user/unbindsocial", getBaseParams(context).append("auid", auid).append("channel", channel), getCommonParams(context),true,0);
	}

	public static ApiRequest buildBasicRequest(Context context, String user_id, String sign_code)
	{
		return new PostRequest(context, host + "/app/basic", getBaseParams(context).append("user_id", user_id).append("sign_code", sign_code), getCommonParams(context),true,0);
	}
	
	public static ApiRequest buildFollowersRequest(Context context, String userId, String loggedInUserId, int offset, int limit)
	{
		// userId, offset and limit go into the path without escaping rather than into the body,
		// e.g. "/user/followers/42/0/20".
		return new PostRequest(context, host + "/user/followers/" + userId + "/" + offset + "/" + limit, getBaseParams(context), getCommonParams(context),true,2);
	}

	/**
	 * APP 我的 用户反馈接口
	 */
	public static ApiRequest buildFeedbackRequest(Context context, String email, String comment, String userId)
	{
		return new PostRequest(context, host + "/user/addFeedback", getBaseParams(context).append("email", email).append("comment", comment).append("client", clientId+""), getCommonParams(context),true,0);
	}

	/**
	 * 上传用户头像
	 * 
	 * @param context
	 * @param bitmapPath
	 * @param nick
	 * @param gender
	 */
	public static ApiRequest buildUploadUserPhotoRequest(Context context, String bitmapPath,String nick, String gender,
			int provice_id, int city_id, String introduction)
	{
		List<RequestParam> bitmaps = new ArrayList<RequestParam>();

		// The photo part is added only for a non-empty path. If ImageFile construction throws
		// anything, including an Error such as OutOfMemoryError, it is logged and the request
		// carries only the text fields.
		if (bitmapPath != null && bitmapPath.length() > 0)
		{
			try
			{
				bitmaps.add(new ImageFile(bitmapPath, "user_photo"));
			}
			catch (Exception e)
			{
				AppLogger.logThrowable(e);
			}
			catch (Error e)
			{
				AppLogger.logThrowable(e);
			}
		}

		RequestParams params = new RequestParams();
		params.append("userid", UserAccount.getInstance(context).userId) ;
		// nick and introduction are left out when empty, while gender is appended as given.
		if (!StringUtils.isEmpty(nick))
			params.append("nick", nick) ;
		if (!StringUtils.isEmpty(introduction))
			params.append("introduction", introduction) ;
		params.append("gender", gender);
		// -1 means no province or city and leaves that field out; the field name sent is
		// province_id.
		if (provice_id != -1)
			params.append("province_id", provice_id + "") ;
		if (city_id != -1)
			params.append("city_id", city_id + "") ;
		// MultipartRequest adds its creation time to the cache key, so repeated uploads do not
		// share a cache entry.
		return new MultipartRequest(context, host + "/user/uploadUserPhoto",getBaseParams(context).appendAll(params), getCommonParams(context), bitmaps,true,0);
	}

	/**
	 * 
	 * APP激活接口
	 * 
	 */
	public static ApiRequest buildActiveRequest(Context context,String versionCode,String device,String sdk,String imei)
	{
		// MAC and channel lookups fail quietly and leave empty strings; these locals shadow the
		// static fields of the same names, which this method leaves unchanged.
		String macAddress = "";
		try
		{
			macAddress = Util.getMacAddress(context);
		}
		catch (Exception e)
		{

		}
		String umengChannel = "";
		try{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// An absent meta-data bundle makes metaData null; the resulting NullPointerException
			// is caught together with NameNotFoundException.
			umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
		}catch(PackageManager.NameNotFoundException e){}catch(NullPointerException e){}
		
		return new PostRequest(context, host + "/app/active/", getBaseParams(context).
				append("client", clientId+"").append("version", versionCode)
				.append("device", device)
				.append("sdk", sdk)
				.append("imei", imei)
				.append("channel",umengChannel)
				.append("mac", macAddress), getCommonParams(context),true,0);
	}

	/**
	 * 账号注册接口 App 首页 我的账号注册接口
	 */
	public static ApiRequest buildSignupRequest(Context context, String email, String mobile, String password, String nick, int registMode,
			String versionCode, String device, String sdk, String imei,String verification)
	{
		return new PostRequest(context, host + "/user/signup", getBaseParams(context).append("email", email)
				.append("mobile", mobile)
				.append("password", password)
				.append("nick", nick)
				.append("verification", verification),
				getCommonParams(context),true,0);
	}

	public static ApiRequest buildSigninRequest(Context context, String email, String mobile,String password, String userId,
			String versionCode, String device, String sdk, String imei)
	{
		return new PostRequest(context, host + "/user/signin", getBaseParams(context).append("email", email).append("mobile", mobile).append("password", password).append("user_id", userId), getCommonParams(context),true,0);
	}

	/**
	 * APP 我的 绑老帐号接口
	 */
	public static ApiRequest buildBindOldAccountRequest(Context context,String auid,String channel,String email,String password,String userPhoto,String location,String gender
			,String introduction,String token,String expireIn,String anick)
	{
		return new PostRequest(context, host + "/user/bindoldaccount", getBaseParams(context)
				.append("auid",auid)
				.append("email",email)
				.append("password",password)
				.append("location",location)
				.append("user_photo",userPhoto)
				.append("client",clientId + "")
				.append("gender",gender)
				.append("channel",channel)
				.append("introduction",introduction)
				.append("anick", anick)
				.append("token", token)
				.append("expireIn", expireIn)
				,
				getCommonParams(context),true,0);
	}

	/**
	 * APP 我的 第三方绑定新账号接口
	 */
	public static ApiRequest buildBindNewAccountRequest(Context context,String auid,String channel,String email,String password,String nick,String userPhoto,String location,String gender
			,String introduction,String token,String expireIn,String anick)
	{
		return new PostRequest(context, host + "/user/bindnewaccount", getBaseParams(context)
				.append("auid",auid)
				.append("email",email)
				.append("password",password)
				.append("nick",nick)
				.append("location",location)
				.append("user_photo",userPhoto)
				.append("client",clientId + "")
				.append("gender",gender)
				.append("channel",channel)
				.append("introduction",introduction)
				.append("anick", anick)
				.append("token", token)
				.append("expireIn", expireIn)
				, getCommonParams(context),true,0);
	}

	/**
	 * 获取用户的信息
	 */
	public static ApiRequest buildUserInfoRequest(Context context, String userid)
	{
		// The user id is a path segment, e.g. "/user/info/42", and the body holds only the base
		// fields.
		return new PostRequest(context, host + "/user/info/" + userid, getBaseParams(context), getCommonParams(context),true,2);
	}

	/**
	 * 关注接口
	 * */
	public static ApiRequest buildFollowRequest(Context context, String userId,String fid)
	{
		return new PostRequest(context, host + "/user/follow", getBaseParams(context).append("fid", fid), getCommonParams(context),true,0);
	}

	/**
	 * (我)关注的人接口
	 */
	public static ApiRequest buildFollowingRequest(Context context, String user_id ,int offset, int limit)
	{
		return new PostRequest(context, host + "/user/following/" + user_id + "/" + offset + "/" + limit, getBaseParams(context), getCommonParams(context),true,2);
	}

	/**
	 * 上传用户封面
	 */
	public static ApiRequest buildUploadUserCoverRequest(Context context, String path)
	{
		AppLogger.error("bitmapPath : " + path);
		List<RequestParam> bitmaps = new ArrayList<RequestParam>();
		// As with the profile photo, an empty path or a failed ImageFile sends the request with no
		// file part.
		if (path != null && path.length() > 0)
			try
			{
				bitmaps.add(new ImageFile(path, "user_cover"));
			}
			catch (Exception e)
			{
				AppLogger.logThrowable(e);
			}
			catch (Error e)
			{
				AppLogger.logThrowable(e);
			}
		RequestParams params = new RequestParams();
		params.append("user_id", UserAccount.getInstance(context).userId);
		return new MultipartRequest(context, host + "/user/uploadusercover", getBaseParams(context).appendAll(params), getCommonParams(context), bitmaps,true,0);
	}
	
	/**
	 * 获取广播接口
	 */
	public static ApiRequest buildBroadcastRequest(Context context) {
		// Failures on this URL are not reported to analytics because PostRequest skips paths
		// containing app/broadcast.
		return new PostRequest(context, host + "/app/broadcast/", getBaseParams(context).append("client", clientId+""),getCommonParams(context),true,0);
	}
	
	/**
	 * App广告
	 * @param context
	 */
	public static ApiRequest buildAdRequest(Context context)
	{
		return new PostRequest(context, host + "/app/ad/", getBaseParams(context), getCommonParams(context),true,0);
	}

	/**
	 * (我)取消关注接口
	 */
	public static ApiRequest buildUnfollowRequest(Context context, String userId,String fid)
	{
		return new PostRequest(context, host + "/user/unfollow", getBaseParams(context).append("fid", fid), getCommonParams(context),true,0);
	}
	

	
	/**
	 * 一个位置上展示的广告
	 */
	public static ApiRequest buildExchangeApkRequest(Context context,int position,int id)
	{
		// position and id become path segments, e.g. "/pad/exchangeAPK/3/17".
		return new PostRequest(context, host + "/pad/exchangeAPK/"+position+"/"+id, getBaseParams(context), getCommonParams(context),true,0);
	}

	
	/**
	 * 获取客户端安装的所有App
	 */
	public static ApiRequest buildInstalledRequest(Context context,String apps)
	{
		// The whole app list travels as the single apps field.
		return new PostRequest(context, host + "/app/installed", getBaseParams(context).append("apps", apps), getCommonParams(context),true,0);
	}
	
	/**
	 * 收到自动推送的请求
	 */
	public static ApiRequest buildPushRequest(Context context)
	{
		// /app/push is also one of the paths PostRequest leaves out of error reporting.
		return new PostRequest(context, host + "/app/push", getBaseParams(context), getCommonParams(context),true,0);
	}
	
	/**
	 * 绑定APP
	 */
	public static ApiRequest buildBindAppsRequest(Context context)
	{
		return new PostRequest(context,host + "/app/bindapps", getBaseParams(context), getCommonParams(context), true,0);
	}
	
	/**
	 * Returns a new object on every call, so each builder can append fields without affecting
	 * other requests; user_id is read from the current UserAccount when the request is built.
	 */
	protected static RequestParams getBaseParams(Context context)
	{
		return new RequestParams()
				.append("user_id", UserAccount.getInstance(context).userId)
				.append("client", String.valueOf(clientId));
	}
	/**
	 * Fills the static fields and rebuilds commonParams. A missing package or an absent meta-data
	 * bundle is rethrown as NullPointerException with a message naming HOST and CLIENT_ID, while
	 * MAC and device lookups only log their failures.
	 */
	public static void loadAppConfig(Context context)
	{
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			host = appInfo.metaData.getString("HOST");
			clientId = appInfo.metaData.getInt("CLIENT_ID");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new NullPointerException("Manifast need key: HOST and CLIENT_ID");
		}
		catch (NullPointerException e)
		{
			throw new NullPointerException("Manifast need key: HOST and CLIENT_ID");
		}

		try
		{
			// A failed lookup keeps the earlier macAddress, which is empty on the first run.
			macAddress = Util.getMacAddress(context);
		}
		catch (Exception e)
		{
			AppLogger.logThrowable(e);
		}

		versionName = Util.getVersionName(context);
		versionCode = versionName.replace(".", "");

		deviceModel = android.os.Build.MODEL;
		// Stored as "<SDK>,<RELEASE>", the same form ApiSigner.signUrl sends as sdk.
		systemRelease = android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE;
		float dpi = 0;
		String resolution = "";
		// The three lookups share one try block, so a failing device id lookup also leaves
		// resolution empty and dpi at 0.
		try
		{
			imei = DeviceInfo.getInstance(context).getTelephonyManager().getDeviceId();
			// Height comes first, e.g. a screen 1080 pixels wide and 1920 tall gives "1920*1080".
			resolution = DeviceInfo.getInstance(context).getDisplayMetrics().heightPixels + "*" + DeviceInfo.getInstance(context).getDisplayMetrics().widthPixels;
			dpi = DeviceInfo.getInstance(context).getDisplayMetrics().density;
		}
		catch (Exception e)
		{
			AppLogger.logThrowable(e);
		}

		// A new object is built, so requests created earlier keep the previous header set.
		commonParams = new RequestParams();

		commonParams
		.append("client", clientId+"")
		.append("version", versionCode)
		.append("device", deviceModel)
		.append("sdk", systemRelease)
		.append("imei", imei)
		.append("channel", umengChannel)
		.append("mac", macAddress)
		.append("resolution", resolution )
		.append("dpi", dpi+"");
	}
	
	/**
	 * Loads the configuration on the first call only; later calls return the stored object without
	 * reading the manifest again.
	 */
	public static RequestParams getCommonParams(Context context)
	{
		if (commonParams == null)
			loadAppConfig(context);
		return commonParams;
	}
}
