/*
 * Posted on the settings activity's handler once cache clearing ends. It shows a short toast and
 * re-enables the view that was passed in, so the user can clear again.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class ClearCacheDoneRunnable  implements Runnable{
	@Override
	public void run() {
		Toasts.showToast(parent.settingActivity.activityContext, "缓存已清理", Toast.LENGTH_SHORT);
		view.setEnabled(true);
	}
	ClearCacheDoneRunnable(ClearCacheThread clearCacheThread,View v) {
		this.parent = clearCacheThread;
		this.view=v;
		
	}
	final ClearCacheThread parent;
	private final View view;

}
