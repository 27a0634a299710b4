package com.cyveren.lib.loader;

import android.content.Context;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.webapi.error.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Builds a multipart/form-data body: each plain parameter as a part, then each entry of files,
 * then the closing delimiter. The boundary written here must equal the one declared in
 * buildHeaders.
 */
public class UploadPicProtocol extends ApiRequest {
    protected static String CRLF = "\r\n";
    protected static String BOUNDARY_PREFIX = "--";
    protected static String BOUNDARY = "*123dfgdfg23**";
    /**
     * Each element is treated as a RequestParam: its key is both the path opened for reading and
     * the filename sent, and its value is the form field name. Null means no file parts.
     */
    protected List files;

    public UploadPicProtocol(Context paramContext, String paramString, RequestParams paramRequestParams1, RequestParams paramRequestParams2, List paramList, boolean
            paramBoolean, int paramInt) {
        super(paramContext, paramString, paramRequestParams1, paramRequestParams2, paramBoolean, paramInt);
        this.files = paramList;
    }

    @Override
    protected HttpTask createTask(Request paramRequest) {
        return new BackgroundTask(paramRequest);
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void onProgress(int progress) {
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void writeParams(OutputStream paramOutputStream) {
        try {
            // Each parameter becomes "--BOUNDARY", CRLF, the disposition line, a blank line, the
            // value, then CRLF. getBytes() uses the platform default charset.
            for (NameValuePair localNameValuePair : (ArrayList<NameValuePair>) getParams().getParamList()) {
                String str = BOUNDARY;
                StringBuilder sb = new StringBuilder();
                sb.append("Content-Disposition: form-data; name=\"");
                sb.append(localNameValuePair.getName());
                sb.append("\"\r\n");
                sb.append("\r\n");
                sb.append(localNameValuePair.getValue());
                StringBuilder sh = new StringBuilder();
                sh.append("--");
                sh.append(str);
                sh.append("\r\n");
                StringBuilder sss = new StringBuilder();
                sss.append(sh.toString());
                sss.append(sb.toString());
                paramOutputStream.write(sss.toString().getBytes());
                paramOutputStream.write(CRLF.getBytes());
            }
            if (this.files != null) {
                // The cast is unchecked, so every element must be a RequestParam.
                for (RequestParam localRequestParam : (List<RequestParam>) this.files) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(BOUNDARY_PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(CRLF);
                    sb.append("Content-Disposition: form-data;");
                    sb.append("name=\"");
                    sb.append(localRequestParam.getValue());
                    sb.append("\";");
                    sb.append("filename=\"");
                    sb.append(localRequestParam.getKey());
                    sb.append("\"");
                    sb.append(CRLF);
                    sb.append("Content-Type:");
                    sb.append(localRequestParam.getContentType());
                    sb.append(CRLF);
                    sb.append(CRLF);
                    paramOutputStream.write(sb.toString().getBytes());
                    FileInputStream localFileInputStream = new FileInputStream(localRequestParam.key);
                    try {
                        byte[] arrayOfByte = new byte[2048];
                        // Copies the file in 2048-byte chunks until read returns -1.
                        for (int j = localFileInputStream.read(arrayOfByte); j != -1; j = localFileInputStream.read(arrayOfByte)) {
                            paramOutputStream.write(arrayOfByte, 0, j);
                        }
                    } finally {
                        localFileInputStream.close();
                    }
                    // This CRLF ends the file content so the next delimiter starts on its own
                    // line.
                    paramOutputStream.write(CRLF.getBytes());
                }
            }
            // The closing delimiter "--BOUNDARY--" must come after every part, or the server
            // cannot tell where the body ends.
            paramOutputStream.write(("--" + BOUNDARY + "--" + CRLF).getBytes());
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    /**
     * Decodes the reply as UTF-8 and parses it with dispatchResult. A null result is reported
     * through onException as an ApiException.
     */
    @Override
    protected void onResponse(byte[] paramArrayOfByte) {
        try {
            String str = new String(paramArrayOfByte, 0, paramArrayOfByte.length, "utf-8");
            AppLogger.debug("UploadPicProtocol On Json Recieve: " + str);
            Bean localBean = dispatchResult(str);
            if (localBean == null) {
                throw new ApiException("Parse Json Error !");
            }
            // In cacheMode 2 the parsed bean is serialized and stored under md5(url + params), so
            // the same URL and parameters map to the same cache entry.
            if (this.cacheMode == 2) {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
                localObjectOutputStream.writeObject(localBean);
                localObjectOutputStream.flush();
                localObjectOutputStream.close();
                ImageLoader.saveBytes(StringUtils.md5(getUrl() + getParams().toString()), localByteArrayOutputStream.toByteArray());
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            onException(localException);
        } catch (Error localError) {
            localError.printStackTrace();
            onException(new RuntimeException());
        }
    }

    @Override
    protected void onException(Exception paramException) {
        AppLogger.debug("UploadPicProtocol On onCallbackException: " + paramException.getMessage());
        dispatchError(paramException);
    }

    @Override
    protected RequestParams buildHeaders() {
        if (this.headers == null) {
            this.headers = new RequestParams();
        }
        this.headers.add("Connection", "Keep-Alive");
        // The boundary must match BOUNDARY as written by writeParams.
        this.headers.add("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        this.headers.add("Accept-Encoding", "gzip, deflate");
        return this.headers;
    }

    @Override
    protected String getRequestUrl() {
        return getUrl();
    }
}
