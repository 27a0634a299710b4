package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.social.SocialShare;
import com.cyveren.social.wechat.WeChatShare;

/**
 * Shares the recipe to the WeChat moments (timeline), as ShareWidget does for recipes.
 */
class WeixinMomentsShareClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    WeixinMomentsShareClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        SharingTexts.ActionText at = SocialShare.getActionText(activity.activityContext, 1, 7, activity.recipe, null);
	        if (at != null) {
	            if (StringUtils.isEmpty(at.title)) {
	                at.title = activity.recipe.title;
	            }
	            WeChatShare.shareWebpage(activity.activityContext, activity.recipe.photo_path, at.title, "http://m.recipesite.example/cookbook/" + activity.recipe.cook_id + ".html?f=weixinpy", at.text, 1);
	        }
	    }
	}
