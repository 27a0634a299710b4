/*
 * Computes MD5-based signature fields for API requests. signParams, which PostRequest and
 * MultipartRequest call while writing the body, adds a random sign_ran and then signs every
 * parameter joined in name order together with a digest of the URL and a fixed key. It stores the
 * result as code on the same params object. signUrl signs a fixed set of user and device fields
 * from both an ascending and a descending join, and returns the URL with those fields URL-encoded
 * into its query string, or the URL unchanged when no user is logged in. Both methods hash twice:
 * first with StringUtils.md5, then with md5Hex.
 */
package com.cyveren.webapi;

import android.content.Context;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.user.UserAccount;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.apache.http.NameValuePair;

public class ApiSigner {
	/**
	 * One generator shared by every signParams call for the sign_ran nonce; SecureRandom methods
	 * may be called from several request threads at once.
	 */
	private static Random random = new SecureRandom();
    
    /***
     * 生成请求的签名参数 sign_ran 和 code
     * 1. 参数按名称升序拼接
     * 2. 追加 md5(url) 和密钥
     * 3. code = md5Hex(md5(以上字符串))
     */
    public static RequestParams signParams(String url,RequestParams params){
    	//随机数生成
    	params.append("sign_ran", StringUtils.md5(String.valueOf(random.nextInt())) );
    	// sign_ran is appended before this list is read, so it is sorted and signed with the rest,
    	// and a new nonce gives a different code on every call.
    	ArrayList<NameValuePair> nvs =  params.getNameValuePairs();
        // 1
        Collections.sort(nvs, new ParamNameAscComparator());
        StringBuilder paramStrs = new StringBuilder();
        // Joins the pairs as key=value with & only between them, using raw values with no URL
        // encoding. For example, b=2, a=1 and sign_ran=r become "a=1&b=2&sign_ran=r". Names
        // compare by String.compareTo, so uppercase sorts before lowercase, and equal names keep
        // their insertion order because the sort is stable.
        for(int i=0,len=nvs.size();i<len;i++) {
        	NameValuePair nameValuePair = nvs.get(i);
        	String key = nameValuePair.getName();
        	String value = nameValuePair.getValue();
        	paramStrs.append(key+"="+value);
        	if(i<len-1){
        		paramStrs.append("&");
        	}
        }
        AppLogger.error("升序后参数 : " + paramStrs.toString());
        AppLogger.error("URL : " + url);
        /*****
         * md5(url)
         */
        paramStrs.append("&url="+StringUtils.md5(url));
        AppLogger.error("增加url后 : " + paramStrs.toString());
        /***
         * +pwd
         */
        paramStrs.append("&p=YOUR_SIGN_KEY");
        /**
         * md5
         */
        String sign_code = md5Hex(StringUtils.md5(paramStrs.toString()));
        
        AppLogger.error("生成的签名 : " + sign_code);

        // code is appended only after hashing, so it never feeds its own input; the caller's
        // params object is changed in place and is also the return value.
        params.append("code", sign_code);
        return params;
    }
    /**
     * Unlike signParams, this signature uses no nonce and no URL digest. It hashes the ascending
     * join, e.g. "a=1&b=2", and the descending join, e.g. "b=2&a=1", separately before combining
     * them with the fixed p value.
     */
    public static String signUrl(Context context,String url) {
    	UserAccount userAccount = UserAccount.getInstance(context);
    	if(userAccount.isLoggedIn()){
    		// Keeps the first three characters once dots are removed, e.g. "2.4.1" gives "241" and
    		// "2.10.3" gives "210". A version name with fewer than three digits, such as "2.1",
    		// makes substring throw StringIndexOutOfBoundsException.
    		String versionCode = Util.getVersionName(context).replace(".", "").substring(0, 3);
    		String imei = DeviceInfo.getInstance(context).getTelephonyManager().getDeviceId();
    		String device = android.os.Build.MODEL;
    		String sdk = android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE;
    		long currentTimeMillis = System.currentTimeMillis();
    		// Milliseconds are divided down to whole seconds and narrowed to int, e.g.
    		// 1,700,000,000,123 ms becomes 1,700,000,000.
    		int timestamp = (int) (currentTimeMillis / 1000);
    		RequestParams params = new RequestParams()
    		.append("device", device) 
    		.append("imei", imei)
    		.append("sdk", sdk)
    		.append("timestamp", timestamp+"")
    		.append("user_id", userAccount.userId)
    		.append("version", versionCode);
    		/**
    		 * 升序参数
    		 */
    		ArrayList<NameValuePair> nvs =  params.getNameValuePairs();
    		// This comparator orders names exactly as ParamNameAscComparator does, so the six
    		// fields sort as device, imei, sdk, timestamp, user_id, version.
    		Collections.sort(nvs, new ParamNameOrderComparator());
    		StringBuilder ascending = new StringBuilder();
    		for(int i=0,len=nvs.size();i<len;i++) {
    			NameValuePair nameValuePair = nvs.get(i);
    			String key = nameValuePair.getName();
    			String value = nameValuePair.getValue();
    			ascending.append(key+"="+value);
    			if(i<len-1){
    				ascending.append("&");
    			}
    		}
    		AppLogger.error("升序后参数 : " + ascending.toString());
    		/**
    		 * 降序参数
    		 */
    		Collections.reverse(nvs);
    		// The list was reversed in place, so this join starts with version and ends with
    		// device.
    		StringBuilder descending = new StringBuilder();
    		for(int i=0,len=nvs.size();i<len;i++) {
    			NameValuePair nameValuePair = nvs.get(i);
    			String key = nameValuePair.getName();
    			String value = nameValuePair.getValue();
    			descending.append(key+"="+value);
    			if(i<len-1){
    				descending.append("&");
    			}
    		}
    		AppLogger.error("降序后参数 : " + descending.toString());
    		/**
    		 * 生成最终参数
    		 */
    		StringBuilder keySeed = new StringBuilder();
    		// The seed is md5(ascending), then "&" plus md5(descending), then the fixed p value;
    		// md5Hex of its md5 gives the 16-character clientkey.
    		keySeed.append(StringUtils.md5(ascending.toString()));
    		keySeed.append("&"+StringUtils.md5(descending.toString()));
    		keySeed.append("&p=YOUR_CLIENT_KEY");
    		String aggressive = "YOUR_AGGRESSIVE_KEY";
    		String clientkey = md5Hex(StringUtils.md5(keySeed.toString()));
    		// clientkey and aggressive are added after hashing, so neither is part of the signed
    		// input.
    		params.append("clientkey", clientkey).append("aggressive", aggressive);
    		
    		// Values are URL-encoded into a fresh RequestParams only here, so the signature covers
    		// raw values; URLEncoder.encode(String) uses the platform default charset.
    		RequestParams requestParams = new RequestParams(); 
    		ArrayList<NameValuePair> nameValuePairs = params.getNameValuePairs();
			for (int i = 0,len=nameValuePairs.size(); i < len; i++) {	
				String value = nameValuePairs.get(i).getValue();
				requestParams.append(nameValuePairs.get(i).getName(),URLEncoder.encode(value)); //转码
			}
			
			AppLogger.error(url + "?" + requestParams.toString());
			
			// Joins with & when url already has a query, e.g. "/a?x=1" becomes
			// "/a?x=1&device=...", and otherwise starts one with ?.
			if(url.contains("?")){
				return url+"&"+requestParams.toString();
			}else{
				return url+"?"+requestParams.toString();
			}
    		
    	}else{
    		return url;
    	}
    }
    /**
     * Hashes the UTF-8 bytes of secret with MD5 and hex-encodes the 16-byte digest into 32
     * lowercase characters. substring(5,21) then keeps indexes 5 through 20, so callers always get
     * 16 characters.
     */
    private static String md5Hex(String secret) {        
    	StringBuffer code = new StringBuffer();
        MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
		}
        try {
			md5.update(secret.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e1) {
		}
        byte[] digest = md5.digest();

        for (int i = 0; i < digest.length; i++) {
            // Masking turns the signed byte into 0..255, e.g. byte -89 becomes 167 = 0xa7; its
            // high nibble 10 writes 'a' and its low nibble 7 writes '7'.
            int value = digest[i] & 0xff;
            int high=value >>> 4;
            int low=value &0x0f;
            if(high<10){
                code.append((char)('0'+high));
            }else{
                code.append((char)('a'+high-10));
            }
            if(low<10){
                code.append((char)('0'+low));
            }else{
                code.append((char)('a'+low-10));
            }            
        }
        return code.toString().substring(5,21);
    }
}
