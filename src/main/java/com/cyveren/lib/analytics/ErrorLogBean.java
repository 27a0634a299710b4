/*
 * Error report record sent by AnalyticsErrorReporter, holding client id, level, local time,
 * version, device model with system release, URL and a text body; toString serializes it as JSON.
 * One constructor captures an exception at level 100 with WebApi.versionCode, and the other a
 * plain log string at level 0 with WebApi.versionName.
 */
package com.cyveren.lib.analytics;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.WebApi;
import com.cyveren.webapi.bean.Bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorLogBean extends Bean {
	private static final long serialVersionUID = -7478294690536613450L;
	public int client_id ;
    public int level;
    public String time;
    public String ver;
    public String module;
    public String url;
    public String content;
    public ErrorLogBean(String url,Exception e) {
        super();
        this.client_id = WebApi.clientId ;
        this.level = 100 ;
        this.time = getTime();
        this.ver  = WebApi.versionCode ;
        this.module = WebApi.deviceModel + " " + WebApi.systemRelease;
        this.url = url ;
        // The body is the localized message followed directly by every stack frame's text with no
        // separator. A null message adds the text null.
        StringBuffer buffer = new StringBuffer();
        buffer.append(e.getLocalizedMessage());
        StackTraceElement[] stacktrace = e.getStackTrace();
        if(stacktrace != null){
            for (int i = 0;  i < stacktrace.length; i++) {
                buffer.append(stacktrace[i]);
            }
        }
        this.content = buffer.toString() ;
    }

    public ErrorLogBean(String url,String log) {
       this.client_id = WebApi.clientId ;
       this.level = 0 ;
       this.time = getTime();
       this.ver  = WebApi.versionName ;
       this.module = WebApi.deviceModel + " " + WebApi.systemRelease;
       this.content = log ;
       this.url = url ;
    }
    
    /**
     * Same format as the Analytics timestamps: default time zone, to the second.
     */
    public String getTime()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return format.format(new Date());
    }
    
    public JSONObject toJson() throws JSONException{
        JSONObject object = new JSONObject();
        object.put("client_id", client_id);
        object.put("level", level);
        object.put("time", time);
        object.put("ver", ver);
        object.put("module", module);
        object.put("url", url);
        object.put("content", content);
        return object ;
    }
    
    /**
     * If JSON building throws, a readable key-value line is returned instead, without the url, so
     * a report is still sent.
     */
    public String toString(){
        
        String str;
        try {
            str = this.toJson().toString();
        } catch (Exception e) {
            AppLogger.logThrowable(e);
             str = "client_id: " + client_id + " level: " + level + " time: " + time
                    + " ver: " + ver + " module: " + module + " content: " + content;
        }
        
        return str ;
    }

}
