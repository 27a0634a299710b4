/*
 * Chooses a bound app to offer for download from the bind-app list. The first app whose package is
 * not installed goes to BindAppDownloader, and the loop stops there without checking later apps.
 * If every app is installed, or if the request fails, nothing is set.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.BindAppDownloader;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.BindAppBeanList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class MainBindAppCallback extends ApiRequest.Callback2 {
    final MainActivity activity;

    MainBindAppCallback(MainActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
        BindAppBeanList appList = ((BindAppBeanList) bean);
        // Pick the first bound app that is not installed yet
        for (int i = 0; i < appList.apps.size(); i++) {
            BindAppBeanList.BindApp app = appList.apps.get(i);
            if (!Toasts.isPackageInstalled(activity.getApplicationContext(), app.package_name)) {
                BindAppDownloader.getInstance(activity.getApplicationContext()).setBindApp(app);
                break;
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
    }
}
