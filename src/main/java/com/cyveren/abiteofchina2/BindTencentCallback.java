/*
 * Handles the result of a TencentWeiboAuth login for BindCyverenEmailActivity, and bindMod decides
 * what happens next. On success the "data" object is parsed into TencentUserInfo and the avatar
 * URL is saved in the UserAccount singleton. Mode 0 then reloads user info, while mode 1 copies
 * nick and sex into the account and calls bindThirdParty. Failures and parse errors post
 * ShowTencentFailToast to the activity's handler, so the dismissal and toast run on that handler's
 * thread.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.tencentweibo.TencentUserInfo;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.user.UserAccount;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.JsonBinder;

import org.json.JSONObject;

class BindTencentCallback implements TencentWeiboAuth.AuthCallback
{
    //0为加载用户信息，1为绑定账号
    private final int bindMod;
    /**
     * The posted runnables read activity.activityContext through this field.
     */
    final BindCyverenEmailActivity activity;

    BindTencentCallback(BindCyverenEmailActivity bindCyverenEmailActivity, int bindMod){
        activity = bindCyverenEmailActivity;
        this.bindMod = bindMod;
    }
    @Override
    public void onFailure()
    {
        this.activity.handler.post(new ShowTencentFailToast(this));
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        try
        {
            TencentUserInfo userInfo = (TencentUserInfo)JsonBinder.toObject(json.getJSONObject("data"), TencentUserInfo.class);
            if (userInfo.head != null)
            {
                // The head value gets the "/180" suffix, so a head h is stored as h + "/180". It
                // is saved only when head is non-null.
                UserAccount.getInstance(this.activity.getApplicationContext()).photoUrl = (userInfo.head + "/180");
                UserAccount.getInstance(this.activity.getApplicationContext()).save();
            }
            if(bindMod == 0) {
                this.activity.loadUserInfo();
            }else if(bindMod == 1){
                UserAccount.getInstance(this.activity.getApplicationContext()).nickname = userInfo.nick ;
                UserAccount.getInstance(this.activity.getApplicationContext()).gender = userInfo.sex;
                UserAccount.getInstance(this.activity.getApplicationContext()).save();
                // 5 is passed as the third-party type code along with openid, nick, name and sex.
                // The account is saved before this call, so the stored nickname and gender already
                // hold the fetched values.
                activity.bindThirdParty(userInfo.openid,userInfo.nick, userInfo.name, 5,userInfo.sex);
                // Only mode 1 posts the progress dismissal. Mode 0 posts none here, and any other
                // bindMod value does nothing beyond the avatar save.
                this.activity.handler.post(new DismissProgressRunnable(this));
            }
            return;
        }
        catch (Exception e)
        {
            // A missing "data" object or any other failure calls Util.dismiss() and shows the
            // same toast as onFailure.
            e.printStackTrace();
            Util.dismiss();
            this.activity.handler.post(new ShowTencentFailToast(this));
        }
    }
}
