/*
 * Request callback whose success and failure handlers both do nothing; it only passes the bean
 * class to ApiRequest.Callback2 and keeps the activity reference.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class EmptyRequestCallback extends ApiRequest.Callback2 {

	@Override
	public void onFailure(Exception e) {
		
		
	}

	@Override
	public void onSuccess(Bean bean) {
		
		
	}

	EmptyRequestCallback(BaseActivity activity,
			Class<? extends Bean> beanClass) {
		super(beanClass);
		this.activity=activity;
	}
	
	final BaseActivity activity;

}
