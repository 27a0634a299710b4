/*
 * After the share request succeeds, and only while the activity is not destroyed, opens the social
 * share flow for the loaded dish and logs any exception it throws. A failed request is ignored.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.social.SocialShare;
import com.cyveren.webapi.bean.Bean;

class ShareCallback extends ApiRequest.Callback2 {
   final DishDetailActivity activity;

   ShareCallback(DishDetailActivity dishDetailActivity, Class beanClass) {
      super(beanClass);
      this.activity = dishDetailActivity;
   }

   @Override
   public void onSuccess(Bean bean) {
      if(activity.isDestory()) {
      } else {
         try {
            SocialShare.shareDish(activity.activityContext, activity.detailBean.dish);
         } catch(Exception e) {
            AppLogger.logThrowable(e);
         }


      }
   }

   @Override
   public void onFailure(Exception e) {
   }
}
