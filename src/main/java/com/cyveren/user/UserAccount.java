/*
 * Holds the signed-in user's profile as one shared instance whose fields mirror entries in the app
 * preferences. The constructor loads each field from its preference key, save() writes them back,
 * and the count setters clamp and persist one value at a time. clearData() and logout() remove the
 * keys and reset the fields, while isLoggedIn() judges the session from userId alone.
 * syncSocialTokens() hands tokens from a login response to the Weibo and QZone stores.
 */
package com.cyveren.user;

import android.content.Context;

import com.cyveren.bean.SocialTokenBean;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.renren.RenrenAuth;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.weibo.net.Token;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class UserAccount implements Serializable {
    public String email;

    public String password;

    public String nickname;

    public String userId;

    public String photoUrl;

    public String largePhotoUrl;

    public String gender;

    public String mobile;

    private String requestedEmail;

    /**
     * verified, point and settedEmail are ints in memory but stored as decimal text, which the
     * constructor parses back.
     */
    public int verified;

    public int point;

    public int settedEmail;

    public String introduction;

    public String sign;

    public String coverUrl;

    public String location;

    /**
     * Count fields are kept as text, matching how they are stored; the getters below map empty or
     * "null" text to "0".
     */
    private String createRecipeCount;

    private String createDishCount;

    private String footprintCount;

    private String following;

    private String diaryCount;

    /**
     * Persisted under the key user_following_count, while the following field uses user_following.
     */
    private String followersCount;

    private String unreadMessageCount;

    private String favorLocationsCount;

    private String favoriteRecipeCount;

    private String activeCode;

    /**
     * Context captured at construction and used for every preference read and write.
     */
    private Context context;

    /**
     * Shared instance created lazily by getInstance; it is public, so other code can read or
     * replace it directly.
     */
    public static UserAccount instance;

    /**
     * Loads every field from its preference key, so a new instance reflects whatever save() and
     * the setters last wrote.
     */
    protected UserAccount(Context context) {
        this.context = context;
        this.email = PreferenceHelper.getInstance().getString(context, "user_email");

        this.password = PreferenceHelper.getInstance().getString(context, "user_password");

        this.nickname = PreferenceHelper.getInstance().getString(context, "user_nick");

        this.photoUrl = PreferenceHelper.getInstance().getString(context, "user_photo");

        this.largePhotoUrl = PreferenceHelper.getInstance().getString(context,
                "user_large_photo");

        this.gender = PreferenceHelper.getInstance().getString(context, "gender");

        this.userId = PreferenceHelper.getInstance().getString(context, "user_id");

        this.mobile = PreferenceHelper.getInstance().getString(context, "user_mobile");

        this.location = PreferenceHelper.getInstance().getString(context, "user_location");

        this.coverUrl = PreferenceHelper.getInstance().getString(context, "user_cover");
        this.introduction = PreferenceHelper.getInstance().getString(context,
                "user_introduction");

        // parseInt throws on null, empty or non-numeric text such as "abc", so such a stored value
        // gives 0 here instead of an exception; point and settedEmail below follow the same rule.
        try {
            this.verified = Integer.parseInt(PreferenceHelper.getInstance().getString(context,
                    "user_verified"));
        } catch (Exception e) {
            this.verified = 0;
        }

        try {
            this.point = Integer.parseInt(PreferenceHelper.getInstance().getString(context,
                    "user_point"));
        } catch (Exception e) {
            this.point = 0;
        }
        this.sign = PreferenceHelper.getInstance().getString(context, "user_sign");
        try {
            this.settedEmail = Integer.parseInt(PreferenceHelper.getInstance().getString(context,
                    "setted_email"));
        } catch (Exception e) {
            this.settedEmail = 0;
        }
        this.requestedEmail = PreferenceHelper.getInstance().getString(context, "requested_email");

        this.createRecipeCount = PreferenceHelper.getInstance().getString(context,
                "user_create_recipe_count");

        this.createDishCount = PreferenceHelper.getInstance().getString(context,
                "user_create_dish_count");

        this.footprintCount = PreferenceHelper.getInstance().getString(context,
                "user_footprint_count");
        this.following = PreferenceHelper.getInstance().getString(context, "user_following");

        this.diaryCount = PreferenceHelper.getInstance().getString(context, "user_diary_count");

        // Reads followersCount from user_following_count, the key its setter and save() also use.
        this.followersCount = PreferenceHelper.getInstance().getString(context,
                "user_following_count");

        this.unreadMessageCount = PreferenceHelper.getInstance().getString(context,
                "user_unread_message_count");

        this.favorLocationsCount = PreferenceHelper.getInstance().getString(context,
                "favor_locations_count");

        this.favoriteRecipeCount = PreferenceHelper.getInstance().getString(context,
                "user_favorite_recipe_count");

        this.activeCode = PreferenceHelper.getInstance().getString(context, "active_code");
    }

    /**
     * Creates the instance on the first call and returns it thereafter; the context from that
     * first call is kept and later context arguments are ignored.
     */
    public static UserAccount getInstance(Context context) {
        if (instance == null) {
            instance = new UserAccount(context);
        }
        return instance;
    }

    /**
     * Extra preference keys that clearData removes in addition to the profile keys.
     */
    private final String[] settingKeys = {
            "setting_bind_comment_msg",
            "setting_bind_favor_msg",
            "setting_bind_follow_msg",
            "setting_bind_notification_msg"
    };

    /**
     * Removes the profile keys and each settingKeys entry from preferences, then resets the
     * in-memory fields to null or 0 so isLoggedIn() turns false at once.
     */
    private void clearData() {
        PreferenceHelper.getInstance().remove(context, "user_email");

        PreferenceHelper.getInstance().remove(context, "user_nick");

        PreferenceHelper.getInstance().remove(context, "user_password");

        PreferenceHelper.getInstance().remove(context, "user_photo");

        PreferenceHelper.getInstance().remove(context, "gender");

        PreferenceHelper.getInstance().remove(context, "user_id");

        PreferenceHelper.getInstance().remove(context, "user_mobile");

        PreferenceHelper.getInstance().remove(context, "user_location");
        PreferenceHelper.getInstance().remove(context, "user_cover");
        PreferenceHelper.getInstance().remove(context, "user_sign");
        PreferenceHelper.getInstance().remove(context, "user_create_recipe_count");
        PreferenceHelper.getInstance().remove(context, "user_footprint_count");
        PreferenceHelper.getInstance().remove(context, "user_following");
        PreferenceHelper.getInstance().remove(context, "user_following_count");
        PreferenceHelper.getInstance().remove(context, "user_diary_count");
        PreferenceHelper.getInstance().remove(context, "user_favorite_recipe_count");
        PreferenceHelper.getInstance().remove(context, "user_unread_message_count");
        PreferenceHelper.getInstance().remove(context, "favor_locations_count");
        PreferenceHelper.getInstance().remove(context, "user_verified");
        PreferenceHelper.getInstance().remove(context, "setted_email");
        PreferenceHelper.getInstance().remove(context, "requested_email");
        PreferenceHelper.getInstance().remove(context, "user_large_photo");
        PreferenceHelper.getInstance().remove(context, "user_introduction");
        PreferenceHelper.getInstance().remove(context, "user_create_dish_count");
        PreferenceHelper.getInstance().remove(context, "user_point");

        for (int i = 0; i < settingKeys.length; i++) {
            PreferenceHelper.getInstance().remove(context, settingKeys[i]);
        }

        // Resetting the fields matters because the shared instance outlives logout; without it the
        // old userId would still count as logged in while this instance lives.
        this.email = null;

        this.password = null;

        this.nickname = null;

        this.userId = null;

        this.photoUrl = null;

        this.largePhotoUrl = null;

        this.gender = null;

        this.mobile = null;

        this.location = null;

        this.coverUrl = null;

        this.sign = null;
        this.verified = 0;
        this.point = 0;
        this.settedEmail = 0;
        this.requestedEmail = null;

        this.introduction = null;

        this.createRecipeCount = null;

        this.createDishCount = null;
        this.footprintCount = null;
        this.following = null;
        this.diaryCount = null;
        this.followersCount = null;
        this.favorLocationsCount = null;
        this.favoriteRecipeCount = null;
        this.unreadMessageCount = null;
    }

    /**
     * Logged in means userId is non-empty and not "0"; "0" is also the id UserLogin sends when no
     * user is stored.
     */
    public boolean isLoggedIn() {
        if (StringUtils.isEmpty(this.userId)) {
            return false;
        }

        if (this.userId.equals("0")) {
            return false;
        }

        return true;
    }

    /**
     * Walks the login response's tokens; the list must not be null and each element must be a
     * SocialTokenBean or the cast throws. Channel 1 goes to WeiboTokenStore, channel 2 to
     * QZoneShare, and every other channel, 5 included, is skipped.
     */
    public void syncSocialTokens(ArrayList tokens) {
        for (Iterator iterator = tokens.iterator(); iterator.hasNext(); ) {
            SocialTokenBean tokenBean = (SocialTokenBean) iterator.next();
            if (tokenBean.channel == 1) {
                WeiboTokenStore.userId = tokenBean.auid;
                WeiboTokenStore.userName = tokenBean.nick;
                // expire_in is multiplied by 1000L, so 3600 becomes 3600000; the long literal
                // keeps the product in long arithmetic so large values do not overflow int.
                Token dbToken = new Token(tokenBean.token, "");
                dbToken.setExpiresTime(tokenBean.expire_in * 1000L);
                WeiboTokenStore.setAccessToken(dbToken);
                // The token is set on the store first and then persisted with this account's
                // context.
                WeiboTokenStore.saveToken(context);
            } else if (tokenBean.channel != 5) {
                if (tokenBean.channel == 2) {
                    // Both the token and the expiry, converted to milliseconds the same way as for
                    // Weibo, are saved with this account's context.
                    QZoneShare.saveToken(context, tokenBean.auid, tokenBean.token);
                    QZoneShare.saveExpiresIn(context, tokenBean.expire_in * 1000L);
                }
            }
        }
    }

    /**
     * Writes each profile field back under the key the constructor reads; ints are stored as
     * decimal text, so point 42 becomes "42" and parses back to 42.
     */
    public void save() {
        PreferenceHelper.getInstance().putString(context, "user_email", this.email);

        // The password stays in memory only: the stored sign keeps the user signed in, and a
        // password stored by an earlier save is removed.
        PreferenceHelper.getInstance().remove(context, "user_password");

        PreferenceHelper.getInstance().putString(context, "user_nick", this.nickname);

        PreferenceHelper.getInstance().putString(context, "user_photo", this.photoUrl);

        PreferenceHelper.getInstance().putString(context, "user_large_photo", this.largePhotoUrl);

        PreferenceHelper.getInstance().putString(context, "gender", this.gender);

        PreferenceHelper.getInstance().putString(context, "user_id", this.userId);

        PreferenceHelper.getInstance().putString(context, "user_mobile", this.mobile);

        PreferenceHelper.getInstance().putString(context, "user_location", this.location);

        PreferenceHelper.getInstance().putString(context, "user_cover", this.coverUrl);

        PreferenceHelper.getInstance().putString(context, "user_sign", this.sign);

        PreferenceHelper.getInstance().putString(context, "user_introduction", this.introduction);

        PreferenceHelper.getInstance().putString(context, "setted_email", settedEmail + "");

        PreferenceHelper.getInstance().putString(context, "requested_email", this.requestedEmail);

        PreferenceHelper.getInstance().putString(context, "user_verified", verified + "");

        PreferenceHelper.getInstance().putString(context, "user_point", point + "");

        PreferenceHelper.getInstance().putString(context, "user_create_recipe_count",
                this.createRecipeCount);

        PreferenceHelper.getInstance().putString(context, "user_create_dish_count",
                this.createDishCount);

        PreferenceHelper.getInstance().putString(context, "user_footprint_count",
                this.footprintCount);

        PreferenceHelper.getInstance().putString(context, "user_following", this.following);

        PreferenceHelper.getInstance().putString(context, "user_diary_count", this.diaryCount);

        PreferenceHelper.getInstance().putString(context, "user_following_count",
                this.followersCount);

        PreferenceHelper.getInstance().putString(context, "user_unread_message_count",
                this.unreadMessageCount);

        PreferenceHelper.getInstance().putString(context, "favor_locations_count",
                this.favorLocationsCount);

        PreferenceHelper.getInstance().putString(context, "user_favorite_recipe_count",
                this.favoriteRecipeCount);

        PreferenceHelper.getInstance().putString(context, "active_code", this.activeCode);
    }

    /**
     * Clamps negatives to 0, stores the decimal text in memory and persists it at once, so no
     * save() call is needed; setFollowersCount(-3) stores "0" and 12 stores "12". The other count
     * setters below follow the same rule.
     */
    public void setFollowersCount(int followers) {
        if (followers < 0) {
            followers = 0;
        }
        this.followersCount = String.valueOf(followers);
        PreferenceHelper.getInstance().putString(context, "user_following_count",
                this.followersCount);
    }

    public void setFollowing(int following) {
        if (following < 0) {
            following = 0;
        }
        this.following = String.valueOf(following);
        PreferenceHelper.getInstance().putString(context, "user_following",
                this.following);
    }

    /**
     * Returns "0" when StringUtils reports the text empty or it is the literal text "null",
     * otherwise the stored text unchanged.
     */
    public String getFollowing() {
        if ((StringUtils.isEmpty(this.following)) || (this.following.equals("null"))) {
            return "0";
        }
        return this.following;
    }

    /**
     * Same clamp-and-persist rule as setFollowersCount.
     */
    public void setCreateRecipeCount(int createRecipeCount) {
        if (createRecipeCount < 0) {
            createRecipeCount = 0;
        }
        this.createRecipeCount = String.valueOf(createRecipeCount);
        PreferenceHelper.getInstance().putString(context, "user_create_recipe_count",
                this.createRecipeCount);
    }

    public void setCreateDishCount(int createDishCount) {
        if (createDishCount < 0) {
            createDishCount = 0;
        }
        this.createDishCount = String.valueOf(createDishCount);
        PreferenceHelper.getInstance().putString(context, "user_create_dish_count",
                this.createDishCount);
    }

    /**
     * Same mapping as getFollowing, applied to the created-dish count.
     */
    public String getDishCount() {
        if ((StringUtils.isEmpty(this.createDishCount)) || (this.createDishCount.equals("null"))) {
            return "0";
        }
        return this.createDishCount;
    }

    public void setDiaryCount(int diaryCount) {
        if (diaryCount < 0) {
            diaryCount = 0;
        }
        this.diaryCount = String.valueOf(diaryCount);
        PreferenceHelper.getInstance().putString(context, "user_diary_count", this.diaryCount);
    }

    public void setFavoriteRecipeCount(int favoriteRecipeCount) {
        if (favoriteRecipeCount < 0) {
            favoriteRecipeCount = 0;
        }
        this.favoriteRecipeCount = String.valueOf(favoriteRecipeCount);
        PreferenceHelper.getInstance().putString(context, "user_favorite_recipe_count",
                this.favoriteRecipeCount);
    }

    /**
     * Same mapping as getFollowing.
     */
    public String getFavoriteRecipeCount() {
        if ((StringUtils.isEmpty(this.favoriteRecipeCount))
                || (this.favoriteRecipeCount.equals("null"))) {
            return "0";
        }
        return this.favoriteRecipeCount;
    }

    /**
     * Clears the profile first, then calls RenrenAuth's onAuthorizeFail with this context, and
     * finally drops the feedback keys, which clearData leaves in place.
     */
    public void logout() {
        clearData();
        RenrenAuth renrenAuth = new RenrenAuth(context);
        renrenAuth.onAuthorizeFail(context);

        PreferenceHelper.getInstance().remove(context, "feedback_content");
        PreferenceHelper.getInstance().remove(context, "feedback_email");
    }

}
