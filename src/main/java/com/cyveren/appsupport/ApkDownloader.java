/*
 * Downloads an APK over HTTP into a download folder on external storage, shows its progress in a
 * custom notification, and then posts a message so InstallHandler opens the installer. The
 * constructor runs init and then start. init checks network and storage and builds the
 * notification. start creates the folder and hands this object to a WorkerThread. download()
 * streams the response into a timestamped file and updates the notification every progressStep
 * reads. The success flag is shared by all of these and by InstallHandler: a failure clears it,
 * and start and download check it before going on.
 */
package com.cyveren.appsupport;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
	Context context;
	String apkPath;
	private String appName;
	private String apkUrl;
	
	/**
	 * Set only in init when the environment check passes; otherwise it stays null and start skips
	 * it because success is false.
	 */
	private String downloadDir;
	private int iconRes;
	private Notification notification;
	private NotificationManager notificationManager;
	
	/**
	 * Number of reads between notification updates, so with the 1024-byte buffer the bar refreshes
	 * at most about every 50 KB.
	 */
	private int progressStep=50;
	private String networkErrorMsg="请确定设备成功联接网络";
	private String networkErrorMsgEnglish="Please make sure you are connected to internet, update failed";
	/**
	 * Cleared by any failing step, including InstallHandler when the installer cannot be started.
	 */
	boolean success = true;
	private static enum DownloadState{None,EnviromentError,SdcardError}
	
	private DownloadState state=DownloadState.None;
	/**
	 * The implicit Handler() constructor binds this to the looper of the thread that constructs
	 * the downloader, so the install message from download is handled on that thread.
	 */
	private Handler handler=new InstallHandler(this);

	
	/**
	 * @param appname, app name
	 */
	public ApkDownloader(Context context, String apkUrl, String appname, String msg) {
		// Set before init because init puts appName into the notification text.
		appName = appname;
		
		// Any exception from init clears success, so start below does nothing.
		try {
			init(context, apkUrl);
		} catch (Exception e) {
			success = false;
		}
		start();
	}
	private void init(Context context, String apkUrl){
		this.context = context;
		// checkEnvironment sets state; a network error also shows a toast, a storage error does
		// not.
		checkEnvironment();
		if(state!=DownloadState.None)
			success = false;
		else{
			File sdcard = Environment.getExternalStorageDirectory();
			
			String parent=sdcard.getParent();
			String name=sdcard.getName();
			// Parent plus name rebuilds the storage directory path itself, so this is <external
			// storage>/download.
			downloadDir=parent+"/"+name+"/download";
			this.apkUrl=apkUrl;
			iconRes = android.R.drawable.stat_sys_download;
			

			// The custom view starts at 0 of 100; download later changes this same RemoteViews
			// through notification.contentView.
			notification = new Notification(iconRes, appName+"下载中...", 1);
			notification.flags|=Notification.FLAG_AUTO_CANCEL;
			
			//RemoteViews, description of the notification
			RemoteViews remote=new RemoteViews(context.getPackageName(), R.layout.v_download_apk_notification);
			remote.setProgressBar(R.id.exchange_progress_bar, 100, 0, false);
			remote.setTextViewText(R.id.exchange_progress_text, "0%");
			remote.setTextViewText(R.id.exchange_title, appName);
			remote.setTextViewText(R.id.exchange_description, "正在下载...");
			remote.setImageViewResource(R.id.exchange_appIcon,  iconRes);
			notification.contentView=remote;

			//PendingIntent, click event of the notification
			Intent intent=new Intent();
			// UpgradeManager passes its Activity as the context, so clicking the notification
			// reopens that Activity.
			intent.setClassName(context.getPackageName(), context.getClass().getName());
			PendingIntent contentIntent=PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent=contentIntent;
			
			notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}
	private void ensureDirectory(String path){
		File dir=new File(path);
		if(!dir.exists())
			dir.mkdirs();
	}
	
	final void download() {
		HttpURLConnection connection=null;
		InputStream input=null;
		FileOutputStream output=null;
		try {
			// A timestamp name gives each download a new file; InstallHandler later reads apkPath
			// to build the file URI.
			apkPath=downloadDir+"/"+System.currentTimeMillis()+".apk";
			
			File apkFile=new File(apkPath);
			if(apkFile.exists())
				apkFile.delete();
			apkFile.createNewFile();
						
			output= new FileOutputStream(apkFile);
			connection=(HttpURLConnection)new URL(apkUrl).openConnection();
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.setConnectTimeout(5000);
			connection.setUseCaches(false);
			
			connection.connect();
			if(!success){
				notificationManager.cancel(0);
				return;
			}
			connection.getResponseCode();
			input=connection.getInputStream();

			// Shown only once the response stream is open, and cancelled in finally, so it goes
			// away on both completion and failure.
			notificationManager.notify(0, notification);
			
			int size=0;
			byte[] buffer=new byte[1024];
			int sum=0;
			int length=0;
			
			// Total size comes from Content-Length, then from an Accept-Length header, else 0;
			// with 0 the bar stays at 0% for the whole download.
			int contentLength = connection.getContentLength();
			if (contentLength <= 0) {
				String acceptLength = connection.getHeaderField("Accept-Length");
				if (StringUtils.isEmpty(acceptLength)) {
					length = 0;
				} else {
					length = Integer.parseInt(acceptLength);
				}
			} else {
				length = contentLength;
			}
			AppLogger.error("totalLength: " + length);
			
			int i=0;
			while ((size=input.read(buffer))>0) {
				sum+=size;
				output.write(buffer, 0, size);
				// i counts every read, so updates happen on reads 0, 50, 100 and so on. Example:
				// length 200000 and sum 51200 give 5120000/200000 = 25.6, shown as 25%; float math
				// keeps sum*100 from overflowing int.
				if(i++%progressStep==0){
					// Losing the network mid-download clears success and leaves the loop, so no
					// install message is sent.
					if(isNetworkAvailable()){
						int precent=length>0?(int)(((sum*100.0f)/length)):0;
						notification.contentView.setProgressBar(R.id.exchange_progress_bar, 100, precent, false);
						notification.contentView.setTextViewText(R.id.exchange_progress_text, String.valueOf(precent)+"%");
						notificationManager.notify(0, notification);
					}else{
						success=false;
						break;
					}
				}
			}
			// Message 0 makes InstallHandler open the installer for apkPath.
			if(success)
				handler.sendEmptyMessage(0);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
			success = false;//download failure
		} finally{
			// Id 0 matches the id used by every notify call above.
			notificationManager.cancel(0);
			if(input!=null)try {
				input.close();
			} catch (IOException e) {
			}
			if(output!=null)try {
				output.flush();
				output.close();
			} catch (IOException e) {
			}
		}
	}
	private void checkEnvironment(){
		// Network is checked first, so with no network the storage state is never examined.
		if(!isNetworkAvailable()){
			Toast.makeText(context, getErrorMessage(), Toast.LENGTH_SHORT).show();
			state=DownloadState.EnviromentError;
		}else{
			if(!isSdcardMounted()){
				state=DownloadState.SdcardError;
			}else{
				state=DownloadState.None;
			}
		}
	}
	private boolean isNetworkAvailable(){
		// Starts true, so an exception during the lookup reports the network as available; a null
		// active network reports unavailable.
		boolean available=true;

		try {
			NetworkInfo network=((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			available=network!=null?network.isConnectedOrConnecting():false;
		} catch (Exception e) {
		}
		return available;
	}
	private boolean isSdcardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	private String getErrorMessage(){
		// Only the exact locale string zh_CN gets the Chinese text; any other locale gets the
		// English one.
		if(context.getResources().getConfiguration().locale.toString().equals("zh_CN"))
			return networkErrorMsg;
		else
			return networkErrorMsgEnglish;
	}
	
	public void start() {
		// Skipped when success is false, so a failed init never reaches downloadDir, which would
		// be null.
		if (success) {
			ensureDirectory(downloadDir);
			new WorkerThread(this).start();
		}

	}
}
