/*
 * Posted after a failed registration request. It dismisses the loading UI and toasts the server's
 * message for an ApiException, or a generic failure text for anything else. The registration
 * activity is not finished here, and errors are logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

class RegistFailRunnable implements Runnable{

	public void run() {
		try {
		Toasts.dismiss();
		if(e instanceof ApiException){
		parent.parent.registActivity.showToast(e.getMessage());
		}else{
		parent.parent.registActivity.showToast("注册失败");
		}
		}catch(Exception ex){
			AppLogger.logThrowable(ex);
		}
	}

	RegistFailRunnable(RegistRequestCallback registRequestCallback, Exception e) {
		this.e=e;
		this.parent=registRequestCallback;
		
	}
	final RegistRequestCallback parent;
	private final Exception e;

}
