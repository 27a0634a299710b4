/*
 * Builds one request object per server endpoint the app calls, from static factories that callers
 * start later, as AvatarUploadCallback does with createTask and a response callback. Each factory
 * joins the inherited host with an endpoint path. Ids and paging values become path segments. Form
 * fields mostly come from getBaseParams(context) plus extra keys, with getCommonParams(context) as
 * the next argument. The boolean and the trailing number go to PostRequest unchanged, and a few
 * factories let the caller choose the boolean.
 */
package com.cyveren.abiteofchina2;

import android.content.Context;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.webapi.PostRequest;
import com.cyveren.webapi.WebApi;

/**
 * Extending WebApi is what lets host, imei, macAddress, clientId, getBaseParams and
 * getCommonParams be used here unqualified.
 */
public class ApiRequests extends WebApi {
    public static ApiRequest getRecipeDetail(Context context, int recipe_id,
                                             String user_id) {
        // The recipe id goes in the path, while user_id travels as the form field author_id
        // instead of a path segment.
        return new PostRequest(context, host + "/recipe/detail/" + recipe_id,
                getBaseParams(context).put("author_id", user_id),
                getCommonParams(context), true, 2);
    }

    public static ApiRequest updateUid(Context context) {

        // Takes nothing but the context, so the body is only the base params, with the common
        // params beside them.
        return new PostRequest(context, host + "/app/updateduid",
                getBaseParams(context), getCommonParams(context), true,
                0);
    }

    /**
     * Four path segments in this order: recipe 12, offset 0, count 15, lastDishId 40 gives
     * "/recipe/recipedishes/12/0/15/40".
     */
    public static ApiRequest getRecipeDishes(Context context, int recipe_id,
                                             int offset, int count, int lastDishId) {
        return new PostRequest(context, host + "/recipe/recipedishes/"
                + recipe_id + "/" + offset + "/" + count + "/" + lastDishId,
                getBaseParams(context), getCommonParams(context), true,
                2);
    }

    /**
     * For dish 7 the URL ends in /recipe/dish/7, and no fields are added beyond the base params.
     */
    public static ApiRequest getDish(Context context, int dish_id) {
        return new PostRequest(context, host + "/recipe/dish/" + dish_id,
                getBaseParams(context), getCommonParams(context), true,
                2);
    }

    public static ApiRequest getDishLikes(Context context, String dish_id,
                                          int offset, int count) {
        // dish_id is a String here, unlike getDish, and is concatenated as is, so a null id puts
        // the text null into the path; id 5, offset 20, count 10 gives /recipe/dishlikes/5/20/10.
        return new PostRequest(context, host + "/recipe/dishlikes/"
                + dish_id + "/" + offset + "/" + count, getBaseParams(context),
                getCommonParams(context), true, 2);
    }

    public static ApiRequest getFlatCatalogs(Context context, int offset,
                                             int count) {
        // Paging lives entirely in the path: offset 30 and count 15 give
        // /abiteofchina/flatcatalogs/30/15.
        return new PostRequest(context, host
                + "/abiteofchina/flatcatalogs/" + offset + "/" + count,
                getBaseParams(context), getCommonParams(context), true,
                2);
    }

    public static ApiRequest getRecipes(Context context, int id, int offset,
                                        int count) {
        // The id comes before the paging segments: id 3, offset 0, count 20 gives
        // /abiteofchina/recipes/3/0/20.
        return new PostRequest(context, host + "/abiteofchina/recipes/" + id
                + "/" + offset + "/" + count, getBaseParams(context),
                getCommonParams(context), true, 2);

    }

    public static ApiRequest getMenuRecipes(Context context, int id,
                                            int offset, int count) {
        // Same id, offset, count layout as getRecipes, under /recipe/menurecipe/ instead.
        return new PostRequest(context, host + "/recipe/menurecipe/" + id
                + "/" + offset + "/" + count, getBaseParams(context),
                getCommonParams(context), true, 2);
    }

    public static ApiRequest getActivityLists(Context context, int offset,
                                              int count) {
        // Only offset and count go in the path, and the body is the unchanged base params.
        return new PostRequest(context, host + "/activity/lists/" + offset
                + "/" + count, getBaseParams(context),
                getCommonParams(context), true, 2);
    }

    public static ApiRequest getHotRecipes(Context context, boolean
            cacheable, int offset, int count) {
        // The caller's cacheable flag fills the boolean slot that most factories here fix to true.
        return new PostRequest(context, host + "/recipe/hots/" + offset
                + "/" + count, getBaseParams(context),
                getCommonParams(context), cacheable, 2);
    }

    public static ApiRequest getUserDishes(Context context, String user_id,
                                           int offset, int count) {
        // user_id is concatenated straight into the path, so a user_id containing a slash would
        // add extra path segments.
        return new PostRequest(context, host + "/recipe/userdishes/"
                + user_id + "/" + offset + "/" + count,
                getBaseParams(context), getCommonParams(context), true,
                2);
    }

    public static ApiRequest getUserRecipes(Context context, boolean cacheable,
                                            String user_id, int offset, int count) {
        // Same layout as getUserDishes but under /user/userrecipes/, with the caller choosing the
        // boolean flag.
        return new PostRequest(context, host + "/user/userrecipes/"
                + user_id + "/" + offset + "/" + count,
                getBaseParams(context), getCommonParams(context), cacheable,
                2);
    }

    /**
     * 添加搜藏
     */

    public static ApiRequest addCollect(Context context, String user_id,
                                        int recipe_id, int trigger) {
        // Appending an empty string turns a null user_id into the text null. The common-params
        // slot gets null here rather than getCommonParams(context).
        return new PostRequest(context, host + "/user/addCollect",
                getBaseParams(context).put("userid", user_id + "")
                        .put("recipe_id", recipe_id + "").put("trigger",
                        trigger + ""), null, true, 0);
    }

    /**
     * 取消搜藏
     */

    public static ApiRequest cancelCollect(Context context, String user_id,
                                           int recipe_id) {
        // Mirrors addCollect without the trigger field, and also passes null in the common-params
        // slot.
        return new PostRequest(context, host + "/user/cancelCollect",
                getBaseParams(context).put("userid", user_id + "").put(
                        "recipe_id", recipe_id + ""), null, true,
                0);
    }

    public static ApiRequest getRecipesByDuid(Context context, int offset,
                                              int count) {
        return new PostRequest(context, host + "/user/recipesbyduid",
                getBaseParams(context), getCommonParams(context), true, 0);
    }

    /**
     * 刷新收藏
     *
     * @param ids
     */

    public static ApiRequest syncFavorRecipes(Context context, String ids) {
        // ids is sent as one string field, and imei and macAddress are read from the inherited
        // static fields when the request is built.
        return new PostRequest(context, host + "/user/dsyncfavorrecipes",
                getBaseParams(context).put("ids", ids).put("imei", imei).put(
                        "mac", macAddress), getCommonParams(context), true,
                0);
    }

    /**
     * 绑定账号
     */
    public static ApiRequest bindSocialAccount(Context context,
                                               String channel, String auid, String token, String expire_in,
                                               String anick) {
        // Prefixing each value with an empty string makes a null argument arrive as the text null
        // rather than as a null value.
        return new PostRequest(context, host + "/user/bindsocialaccount",
                getBaseParams(context).put("channel", "" + channel)
                        .put("auid", "" + auid).put("token", "" + token)
                        .put("expire_in", "" + expire_in).put("anick",
                        "" + anick), getCommonParams(context), true,
                0);
    }

    /**
     * 回复点评
     *
     * @param context
     * @param reply_id
     * @param content  点评内容
     * @param userId
     */

    public static ApiRequest addRecipeComment(Context context, int reply_id,
                                              int post_id, int recipe_id, int recipe_dish_id, String content,
                                              String userId, int to_user_id) {

        // The body starts from a fresh RequestParams instead of getBaseParams, so this method adds
        // none of the base params. recipe_dish_id is sent under the key type, and the inherited
        // clientId is sent as client.
        return new PostRequest(context, host
                + "/user/addrecipecomment", new RequestParams().put("reply_id",
                reply_id + "").put("content", content).put("user_id", userId).put(
                "post_id", post_id + "").put("recipe_id", recipe_id + "").put(
                "to_user_id", to_user_id + "").put("type", recipe_dish_id + "")
                .put("client", clientId + ""), getCommonParams(context), true,
                0);
    }

    /**
     * 删除点评
     *
     * @param context
     * @param user_id
     * @param comment_id
     */

    public static ApiRequest deleteRecipeComment(Context context, String user_id,
                                                 int comment_id) {
        // Like addRecipeComment, it builds its fields from a fresh RequestParams. The path keeps a
        // trailing slash, and comment_id travels as a field, not a path segment.
        return new PostRequest(context, host
                + "/user/delrecipecomment/", new RequestParams().put("user_id",
                user_id + "").put("comment_id", comment_id + ""), getCommonParams(context), true, 0);
    }

    public static ApiRequest getFavorites(Context context, String duid,
                                          int offset, int count, String tag) {
        // duid and paging go in the path while tag is a form field: duid abc, offset 0, count 12
        // gives /user/favorites/abc/0/12.
        return new PostRequest(context, host + "/user/favorites/" + duid
                + "/" + offset + "/" + count,
                getBaseParams(context).put("tag", tag),
                getCommonParams(context), true, 2);
    }

    public static ApiRequest searchByKeyword(Context context, boolean cacheable, String keyword,
                                             String tag, int offset, int count) {
        // Only offset and count go in the path; keyword and tag ride in the body, so the keyword
        // text never enters the URL.
        return new PostRequest(context, host + "/recipe/keyword/" + offset
                + "/" + count,
                getBaseParams(context).put("keyword", keyword).put("tag", tag),
                getCommonParams(context), cacheable, 2);
    }

    public static ApiRequest searchRecipes(Context context, boolean cacheable, String keyword,
                                           String tag, int offset, int count) {
        // Takes the same fields as searchByKeyword and differs only in the /recipe/search/ path.
        return new PostRequest(context, host + "/recipe/search/" + offset
                + "/" + count,
                getBaseParams(context).put("keyword", keyword).put("tag", tag),
                getCommonParams(context), cacheable, 2);
    }

    /**
     * @param key_word 搜索关键字
     */

    public static ApiRequest searchByTag(Context context, String key_word, boolean
            cacheable, int offset, int count) {
        // key_word is sent under the field name tag, and no keyword field is added.
        return new PostRequest(context, host + "/recipe/tagsearch/"
                + offset + "/" + count, getBaseParams(context).put("tag",
                key_word), getCommonParams(context), cacheable,
                2);
    }

    /**
     * 取得所有的剧集文章
     */

    public static ApiRequest getEpisodes(Context context, int offset, int count) {
        // Passes false in the boolean slot, where most listing calls here pass true.
        return new PostRequest(context, host + "/abiteofchina/episodes/" + offset
                + "/" + count, getBaseParams(context),
                getCommonParams(context), false, 2);
    }

    public static ApiRequest getSharingText(Context context) {
        // Context is the only input, so this is a POST to /app/sharingtext with base and common
        // params only.
        return new PostRequest(context, host + "/app/sharingtext",
                getBaseParams(context), getCommonParams(context), true, 2);
    }

    public static ApiRequest addDishComment(Context context, int to_user_id,
                                            int dish_id, int reply_id, int post_id, String content) {
        // Every id goes in the body, turned into text by concatenation; content is the one field
        // passed as the caller's String.
        return new PostRequest(context, host + "/recipe/adddishcomment",
                getBaseParams(context).put("dish_id", "" + dish_id).put(
                        "content", content).put("reply_id", reply_id + "")
                        .put("to_user_id", to_user_id + "").put("post_id",
                        post_id + ""), getCommonParams(context), true,
                0);
    }

    public static ApiRequest deleteDishComment(Context context, int dish_id, int comment_id) {
        // Both ids travel as fields, whereas deleteDish puts its id in the path.
        return new PostRequest(context, host + "/recipe/deldishcomment",
                getBaseParams(context).put("dish_id", "" + dish_id)
                        .put("comment_id", "" + comment_id),
                getCommonParams(context), true, 0);
    }

    public static ApiRequest deleteDish(Context context, int dish_id) {
        // The dish id is the only path segment, and no fields are added beyond the base params.
        return new PostRequest(context, host + "/recipe/deletedish/" + dish_id,
                getBaseParams(context), getCommonParams(context), true,
                0);
    }

    public static ApiRequest cancelLikeDish(Context context, int dish_id) {
        // Same shape as likeDish; the two calls differ only in the cancellikedish path segment.
        return new PostRequest(context, host + "/recipe/cancellikedish/" + dish_id,
                getBaseParams(context), getCommonParams(context), true,
                0);
    }

    public static ApiRequest likeDish(Context context, int dish_id) {
        // For dish 42 the URL ends in /recipe/likedish/42.
        return new PostRequest(context, host + "/recipe/likedish/" + dish_id,
                getBaseParams(context), getCommonParams(context), true,
                0);
    }

    public static ApiRequest getFlatComments(Context context, int recipeId, int offset,
                                             int count) {
        // recipeId, offset and count appear in that order: 9, 0, 20 gives
        // /recipe/flatcomments/9/0/20.
        return new PostRequest(context, host + "/recipe/flatcomments/"
                + recipeId + "/" + offset + "/" + count,
                getBaseParams(context), getCommonParams(context), true,
                2);
    }
}
