/*
 * Sends the library's HTTP calls through Apache HttpClient and parses OAuth callback URLs. request
 * turns RequestParams into a GET query string, a form-urlencoded POST body, or a multipart POST
 * with one image, runs it on a client from createHttpClient and returns the body text from
 * readResponse, converting non-200 replies and I/O failures into AuthException. parseUrlParams and
 * decodeParams turn the query and fragment of a redirect URL into a Bundle. The nested socket
 * factory builds TLS sockets from its own SSLContext.
 */
package com.cyveren.lib.auth;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于OAuth鉴权的HttpClient工具类。
 *
 */
public class HttpUtil {
	/**
     * 解析URL中的参数.
     *
     * @param url
     *            网址
     * @return URL请求参数部分
     */
    public static Bundle parseUrlParams(final String url) {
        try {
            final URL u = new URL(url);
            Bundle b = decodeParams(u.getQuery());
            b.putAll(decodeParams(u.getRef()));
            return b;
        } catch (final MalformedURLException e) {
            return new Bundle();
        }
    }
	
	public static String request(Context context, String url, String method, RequestParams params, String fileKey, String fileName, Token token) throws AuthException {
		try {
			HttpClient client = createHttpClient(context);
			HttpUriRequest httpRequest = null;

			// 如果是GET，加在URL后面
			if (method.equals("GET")) {
				// The "?" is added even when there are no params, leaving a URL that ends in "?".
				url = url + "?" + encodeParams(params);
				httpRequest = new HttpGet(url);
			} else if (method.equals("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpRequest = httpPost;

				// 组装参数内容
				ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream(
						50 * 1024);
				// A non-empty fileName switches to multipart: text parts first, then the image
				// scaled via BitmapUtil and written as a PNG part, using the same boundary string
				// as the header.
				if (!TextUtils.isEmpty(fileName)) // 带文件参数
				{
					// content
					writeParams(bOutputStream, params);

					httpPost.setHeader("Content-Type",
							"multipart/form-data; boundary=7cd4a6d158c");

					// image
					Bitmap image = BitmapUtil.decodeFile(fileName, 480, 480);
					writeImagePart(bOutputStream, image, fileKey);
				} else // 不带文件参数
				{
					httpPost.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					String fParams = encodeParams(params);
					bOutputStream.write(fParams.getBytes("UTF-8"));

				}

				byte[] body = bOutputStream.toByteArray();

				String bodyText = new String(body, 0, body.length, "utf-8");
				AppLogger.error(bodyText);
				bOutputStream.close();

				// 设置Entity
				httpPost.setEntity(new ByteArrayEntity(body));

			} else if (method.equals("DELETE")) {
				// DELETE carries no params.
				httpRequest = new HttpDelete(url);
			}

			// 读取
			HttpResponse response = client.execute(httpRequest);

			// 判断成功与否
			if (response.getStatusLine().getStatusCode() != 200) {
				// Any status other than 200 is an error. The body is read as JSON for "error" and
				// "error_code"; if it is not such JSON, the raw body becomes the message with code
				// 0, and if only "error" is present, that message is kept with code 0 because
				// getInt throws after it is set.
				int resultCode = 0;
				
				String err = readResponse(response);
				String errorMessage = null;
                try {
                     JSONObject json = new JSONObject(err);
                     errorMessage = json.getString("error");
                     resultCode = json.getInt("error_code");
                } catch (JSONException e) {
                     AppLogger.logThrowable(e);
                }
                throw new AuthException(errorMessage != null ? errorMessage : err, resultCode);
			}

			// 解码报文
			return readResponse(response);
		} catch (IOException e) {
			// I/O failures, timeouts included, are wrapped so callers deal only with
			// AuthException.
			throw new AuthException(e);
		}
	}
	
	/**
	 * Joins name=value pairs with "&", each side URL-encoded; e.g. a=1 and b="x y" give
	 * "a=1&b=x+y". A null list gives an empty string.
	 */
	public static String encodeParams(RequestParams paramList) {
		String returnStr = "";
		if (paramList != null) {
			ArrayList<NameValuePair> params = paramList.getParamList();
			StringBuilder encodedParams = new StringBuilder();
			boolean first = true;
			for (int loc = 0; loc < params.size(); loc++) {
				if (first)
					first = false;
				else
					encodedParams.append("&");
				encodedParams.append(URLEncoder.encode(params.get(loc).getName())
						+ "=" + URLEncoder.encode(params.get(loc).getValue()));
			}
			returnStr = encodedParams.toString();
		}
		return returnStr;
	}

	private static String readResponse(HttpResponse response) throws IOException {
		InputStream ips = response.getEntity().getContent();

		// 创建新的流
		ByteArrayOutputStream bOutputStream1 = new ByteArrayOutputStream();
		// A Content-Encoding containing "gzip" in any letter case switches to decompressing the
		// stream before reading.
		Header header = response.getFirstHeader("Content-Encoding");

		// 获取HTTP报文中是否采用了GZIP，解压用
		if (header != null
				&& header.getValue().toLowerCase().indexOf("gzip") > -1) {
			ips = new GZIPInputStream(ips);
		}

		// 开始读取
		byte[] b = new byte[512];
		int len = 0;
		// Copies in 512-byte chunks until end of stream; the bytes are then decoded with the
		// platform default charset, not a charset taken from the response.
		while ((len = ips.read(b)) != -1) {
			bOutputStream1.write(b, 0, len);
		}
		// 解码报文
		return new String(bOutputStream1.toByteArray());
	}

	public static HttpClient createHttpClient(Context context) {
		// 设置超时等参数
		HttpClient client;
		
		// Any exception in this setup, such as failing to query the APN table, falls back to a
		// plain DefaultHttpClient without these timeouts or proxy.
		try
		{
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// 使用线程安全的连接管理来创建HttpClient
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			// These change the same params object handed to the client below, so they replace the
			// 10-second values: the client connects with a 50 s timeout and reads with a 200 s
			// one.
			HttpConnectionParams.setConnectionTimeout(params, 50000);
			HttpConnectionParams.setSoTimeout(params, 200000);

			client = new DefaultHttpClient(ccm, params);

			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			// With Wi-Fi off, the preferred mobile APN's proxy host, if set, becomes the default
			// proxy on port 80; once the cursor is opened it is closed in every case.
			if (!mWifiManager.isWifiEnabled()) {
				// 读取HTTP访问网关
				Uri uri = Uri.parse("content://telephony/carriers/preferapn");
				Cursor mCursor = context.getContentResolver().query(uri, null,
						null, null, null);
				if (mCursor != null) try {
				if (mCursor.moveToFirst()) {

					// 获取代理ip
					String proxyStr = mCursor.getString(mCursor
							.getColumnIndex("proxy"));

					if (proxyStr != null && proxyStr.trim().length() > 0) {
						HttpHost proxy = new HttpHost(proxyStr, 80);
						client.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, proxy);

					}
				}
				} finally {
					mCursor.close();
				}
			}
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * Writes one file part: boundary line, a disposition with the given field name and a fixed
	 * filename, a PNG content type, the compressed image, then the closing boundary, so it must be
	 * the last part written.
	 */
	private static void writeImagePart(OutputStream bOutputStream, Bitmap image,
			String key) throws AuthException {
        // Buffered stream content
        BufferedInputStream bis = null;

        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("--" + "7cd4a6d158c").append("\r\n");
        strBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"" + "; filename=\"").append("weibo_image.png").append(
                "\"\r\n");
        strBuilder.append("Content-Type: ").append("image/png").append("\r\n\r\n");
        byte[] filesParamsHead = strBuilder.toString().getBytes();

        try {
             bOutputStream.write(filesParamsHead);
             image.compress(Bitmap.CompressFormat.PNG, 75, bOutputStream);
            bOutputStream.write("\r\n".getBytes());
            bOutputStream.write(("\r\n--" + "7cd4a6d158c" + "--").getBytes());
        } catch (IOException e) {
             AppLogger.logThrowable(e);
             // Write failures surface as AuthException; request catches only IOException, so this
             // reaches its caller unchanged.
             throw new AuthException(e.getMessage(), e);
        } finally {
             if (null != bis) {
                 try {
                     bis.close();
                 } catch (IOException e) {
                 }
              }
        }
    }

	/**
	 * Each pair becomes "--boundary", a form-data disposition naming the key, a blank line and the
	 * value, in the default charset; no closing boundary is written here, since writeImagePart
	 * adds it.
	 */
	private static void writeParams(OutputStream bOutputStream, RequestParams params) throws IOException {
		ArrayList<NameValuePair> plist = params.getParamList();

		for (int loc = 0; loc < plist.size(); loc++) {
			String key = plist.get(loc).getName();
			StringBuilder strBuilder = new StringBuilder(10);
			strBuilder.setLength(0);
			strBuilder.append("--" + "7cd4a6d158c").append("\r\n");
			strBuilder.append("content-disposition: form-data; name=\"")
					.append(key).append("\"\r\n\r\n");

			// 拼装VALUE值
			strBuilder.append(plist.get(loc).getValue()).append("\r\n");
			bOutputStream.write(strBuilder.toString().getBytes());
		}
	}

	/**
	 * Keys and values are URL-decoded; e.g. "a=1&b=x%20y&a=2" gives a="2" and b="x y", a repeated
	 * key keeping its last value. A null string gives an empty Bundle.
	 */
	public static Bundle decodeParams(final String qs) {
		final Bundle bundle = new Bundle();

		if (qs == null) {
			return bundle;
		}
		// Each pair is split on the first "=". A pair with no value gets an empty string,
		// and empty pairs are skipped.
		final String[] pairs = qs.split("&");
		for (final String param : pairs) {
			if (param.length() == 0) {
				continue;
			}
			final String[] pair = param.split("=", 2);
			bundle.putString(URLDecoder.decode(pair[0]), pair.length > 1 ? URLDecoder.decode(pair[1]) : "");
		}
		return bundle;
	
	}
	

	/**
	 * Apache SSLSocketFactory subclass whose sockets come from its own TLS context; initialising
	 * that context with null key and trust managers makes it use the platform defaults.
	 */
	public static class TrustAllSSLSocketFactory extends SSLSocketFactory {

		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TrustAllSSLSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// Layers TLS over an already connected socket, then checks the host name with the
			// inherited verifier before returning it.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
