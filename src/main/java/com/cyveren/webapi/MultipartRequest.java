/*
 * Sends a POST whose body is a multipart form made of the signed text fields followed by files
 * read from disk. When the body is written, writeParams signs the params in place through
 * ApiSigner and writes one part per field. It then streams each file after its part header and
 * ends with the closing boundary. getCacheKey leaves out the per-signing fields but adds this
 * instance's creation time, so each upload gets its own cache key.
 */
package com.cyveren.webapi;

import android.content.Context;

import com.cyveren.lib.analytics.AnalyticsErrorReporter;
import com.cyveren.lib.loader.RequestParam;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.loader.UploadPicProtocol;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MultipartRequest extends UploadPicProtocol
{
	private long startTime;

	public MultipartRequest(Context context, String url, RequestParams params, RequestParams headers, List<RequestParam> files, boolean cacheEnabled, int cacheMode)
	{
		super(context, url, params,headers, files, cacheEnabled, cacheMode);
		// Creation time in milliseconds, read only by getCacheKey.
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void writeParams(OutputStream os)
	{
		try
		{
			RequestParams params = getParams(); 
			// When AppLogger.debugEnabled is set, the signature is computed over the URL with
			// "devdouguo" replaced by "cyveren", while getUrl() itself is not changed.
			if (AppLogger.debugEnabled){
				ApiSigner.signParams(getUrl().replace("devdouguo", "cyveren"), params);
			}else{
				ApiSigner.signParams(getUrl(), params);
			}
			ArrayList<NameValuePair> nameValuePairs = params.getNameValuePairs();
			for (NameValuePair nameValuePair : nameValuePairs)
			{
				// Each field part is the boundary line, a Content-Disposition line with the name,
				// a blank line and the raw value, followed by CRLF; getBytes() uses the platform
				// default charset.
				os.write(("--" + BOUNDARY + "\r\n" + "Content-Disposition: form-data; name=\"" + nameValuePair.getName() + "\"" + "\r\n" + "\r\n" + nameValuePair.getValue()).getBytes());
				os.write(CRLF.getBytes());
			}
			
			// files may be null, in which case the body holds only the fields and the closing
			// boundary.
			if(files != null){
				for (RequestParam requestParam : (List<RequestParam>) files)
				{
					// For file entries the RequestParam key is the file path, used both as the
					// filename and to open the file below, and its value is the form field name.
					os.write(((BOUNDARY_PREFIX + BOUNDARY + CRLF) //field separator
							   + "Content-Disposition: form-data;"//content disposition
							   + "name=\"" + requestParam.getValue() + "\";"
							   + "filename=\"" + requestParam.getKey() + "\"" + CRLF
							   + "Content-Type:" + requestParam.getContentType() + CRLF + CRLF)//MIME	
							  .getBytes()
								);//field end
	
					FileInputStream input = new FileInputStream(requestParam.getKey());
					try
					{
					// Copies in 2048-byte chunks while count totals the bytes for the log, e.g.
					// 5120 bytes logs 5.0 kb.
					int bufferSize = 2048;
					byte[] buffer = new byte[bufferSize];
					int read = input.read(buffer);
					int count = 0;
					while (read != -1)
					{
						count += read;
						os.write(buffer, 0, read);
						read = input.read(buffer);
					}
					AppLogger.error("上传图片：" + count / 1024.0f + " kb"); 
					}
					finally
					{
						// Closing in finally releases the file even when a write to os fails
						// partway.
						input.close();
					}
	
					os.write(CRLF.getBytes()); // 换行
				}
			}

			// The boundary followed by -- marks the end of the whole body.
			os.write(("--" + BOUNDARY + "--\r\n").getBytes());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// The callbacks fail now, so the incomplete body that went out is not taken as sent.
			onException(e);
		}
	}
	
	@Override
	protected void dispatchError(Exception e) {
		// Outside debug mode, the failing URL and its parameters go to the analytics error
		// reporter before the normal error handling runs.
		if (!AppLogger.debugEnabled)
			AnalyticsErrorReporter.reportError(context, getUrl() + "?" + getParams().toParamString(), e);

		super.dispatchError(e);
	}

	@Override
	public String getCacheKey() {
		RequestParams tmpParam = new RequestParams();
		tmpParam.appendAll(getParams());
		// sign_ran and code change with every signing, so they are dropped to keep the key the
		// same whether it is taken before or after writeParams.
		tmpParam.remove("sign_ran");
		tmpParam.remove("code");
		// Adding the creation time gives two uploads with identical fields different keys, unless
		// both were created in the same millisecond.
		tmpParam.append("timeStamp", startTime+"");
		return StringUtils.md5(getUrl() + tmpParam.toParamString());
	}

	@Override
	protected String getMethod()
	{
		return "POST";
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onFinish()
	{
		super.onFinish();
	}
}
