package com.cyveren.abiteofchina2;

import com.cyveren.social.tencentweibo.TencentUserInfo;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.user.UserAccount;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.JsonBinder;

import org.json.JSONObject;

/**
 * Tencent Weibo auth callback. bindMod picks the follow-up: 0 reloads user info, 1 saves nick and
 * sex and binds.
 */
class BindTencentCallback implements TencentWeiboAuth.AuthCallback
{
    //0为加载用户信息，1为绑定账号
    private final int bindMod;
    final BindCyverenEmailActivity activity;

    BindTencentCallback(BindCyverenEmailActivity bindCyverenEmailActivity, int bindMod){
        activity = bindCyverenEmailActivity;
        this.bindMod = bindMod;
    }
    @Override
    public void onFailure()
    {
        // Posted so that the toast runs on the activity handler's thread.
        this.activity.handler.post(new ShowTencentFailToast(this));
    }

    @Override
    public void onSuccess(JSONObject paramJSONObject)
    {
        try
        {
            TencentUserInfo localTencentUserInfo = (TencentUserInfo)JsonBinder.toObject(paramJSONObject.getJSONObject("data"), TencentUserInfo.class);
            if (localTencentUserInfo.head != null)
            {
                // The stored photo URL is head plus "/180", e.g. "h" becomes "h/180".
                UserAccount.getInstance(this.activity.getApplicationContext()).photoUrl = (localTencentUserInfo.head + "/180");
                UserAccount.getInstance(this.activity.getApplicationContext()).save();
            }
            // Values other than 0 or 1 skip both branches, so only the photo URL gets saved.
            if(bindMod == 0) {
                this.activity.loadUserInfo();
            }else if(bindMod == 1){
                UserAccount.getInstance(this.activity.getApplicationContext()).nickname = localTencentUserInfo.nick ;
                UserAccount.getInstance(this.activity.getApplicationContext()).gender = localTencentUserInfo.sex;
                UserAccount.getInstance(this.activity.getApplicationContext()).save();
                activity.bindThirdParty(localTencentUserInfo.openid,localTencentUserInfo.nick, localTencentUserInfo.name, 5,localTencentUserInfo.sex);
                this.activity.handler.post(new DismissProgressRunnable(this));
            }
            return;
        }
        catch (Exception localException)
        {
            // A missing "data" object or any other failure calls Util.dismiss() and shows the
            // same toast as onFailure.
            localException.printStackTrace();
            Util.dismiss();
            this.activity.handler.post(new ShowTencentFailToast(this));
        }
    }
}
