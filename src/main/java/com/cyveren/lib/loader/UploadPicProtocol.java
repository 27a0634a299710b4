/*
 * Sends an API request as multipart/form-data and handles its JSON reply. buildHeaders announces
 * the boundary, and writeParams streams one part per text param, then one part per file read from
 * disk, then the closing boundary, so body and header must use the same BOUNDARY. onResponse turns
 * the reply into a Bean via dispatchResult and, when cacheMode is 2, stores it serialized;
 * failures on either side end in onException, which forwards them to dispatchError.
 */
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
import java.util.List;

import org.apache.http.NameValuePair;

public class UploadPicProtocol extends ApiRequest {
    protected static String CRLF = "\r\n";
    protected static String BOUNDARY_PREFIX = "--";
    protected static String BOUNDARY = "*123dfgdfg23**";
    /**
     * Raw list whose items are treated as RequestParam: the key is the file path, opened and also
     * sent as the filename, and the value is the form field name.
     */
    protected List files;

    public UploadPicProtocol(Context context, String url, RequestParams params, RequestParams headers, List files, boolean
            cacheEnabled, int cacheMode) {
        super(context, url, params, headers, cacheEnabled, cacheMode);
        this.files = files;
    }

    @Override
    protected HttpTask createTask(Request request) {
        return new BackgroundTask(request);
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
    protected void writeParams(OutputStream stream) {
        try {
            for (NameValuePair pair : getParams().getParamList()) {
                StringBuilder sb = new StringBuilder();
                // Each text part is "--BOUNDARY", CRLF, a disposition naming the param, a blank
                // line, the value and CRLF, all encoded in the default charset.
                sb.append("Content-Disposition: form-data; name=\"");
                sb.append(pair.getName());
                sb.append("\"\r\n");
                sb.append("\r\n");
                sb.append(pair.getValue());
                StringBuilder delimiter = new StringBuilder();
                delimiter.append("--");
                delimiter.append(BOUNDARY);
                delimiter.append("\r\n");
                StringBuilder part = new StringBuilder();
                part.append(delimiter.toString());
                part.append(sb.toString());
                stream.write(part.toString().getBytes());
                stream.write(CRLF.getBytes());
            }
            // A null files list sends text parts only; the closing boundary is still written.
            if (this.files != null) {
                for (RequestParam file : (List<RequestParam>) this.files) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(BOUNDARY_PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(CRLF);
                    sb.append("Content-Disposition: form-data;");
                    sb.append("name=\"");
                    sb.append(file.getValue());
                    sb.append("\";");
                    sb.append("filename=\"");
                    sb.append(file.getKey());
                    sb.append("\"");
                    sb.append(CRLF);
                    sb.append("Content-Type:");
                    sb.append(file.getContentType());
                    sb.append(CRLF);
                    sb.append(CRLF);
                    stream.write(sb.toString().getBytes());
                    // A missing or unreadable file throws FileNotFoundException, an IOException,
                    // which skips the closing boundary and goes to onException below.
                    FileInputStream in = new FileInputStream(file.key);
                    try {
                        byte[] buffer = new byte[2048];
                        // Copies the file in 2 KB chunks straight into the request stream, so it
                        // is never held in memory whole.
                        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                            stream.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                    stream.write(CRLF.getBytes());
                }
            }
            stream.write(("--" + BOUNDARY + "--" + CRLF).getBytes());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            // The callbacks fail now, so the incomplete body that went out is not taken as sent.
            onException(e);
        }
    }

    @Override
    protected void onResponse(byte[] bytes) {
        try {
            String json = new String(bytes, 0, bytes.length, "utf-8");
            AppLogger.debug("UploadPicProtocol On Json Recieve: " + json);
            // A null Bean counts as a parse failure and is reported through onException like any
            // other exception.
            Bean result = dispatchResult(json);
            if (result == null) {
                throw new ApiException("Parse Json Error !");
            }
            if (this.cacheMode == 2) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(result);
                oos.flush();
                oos.close();
                // The cache key is StringUtils.md5 of the URL joined with the params' string form,
                // so a different param set is cached separately.
                ImageLoader.saveBytes(StringUtils.md5(getUrl() + getParams().toString()), baos.toByteArray());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            onException(exception);
        } catch (Error e) {
            e.printStackTrace();
            // The Error itself is not passed on; callers get a new RuntimeException with no
            // message instead.
            onException(new RuntimeException());
        }
    }

    @Override
    protected void onException(Exception exception) {
        AppLogger.debug("UploadPicProtocol On onCallbackException: " + exception.getMessage());
        dispatchError(exception);
    }

    @Override
    protected RequestParams buildHeaders() {
        // Creates the header list when none was given, then adds the keep-alive, multipart
        // boundary and gzip/deflate accept headers to it.
        if (this.headers == null) {
            this.headers = new RequestParams();
        }
        this.headers.add("Connection", "Keep-Alive");
        this.headers.add("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        this.headers.add("Accept-Encoding", "gzip, deflate");
        return this.headers;
    }

    @Override
    protected String getRequestUrl() {
        return getUrl();
    }
}
