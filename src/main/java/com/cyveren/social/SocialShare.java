/*
 * Builds share texts for recipes, dishes, menus and users and posts them to the Sina (1), Tencent
 * (5) and QZone (2) channels. Each share method checks a per-action setting, then for each
 * logged-in channel asks getActionText for that action and channel. getActionText picks a template
 * from the cached SharingTexts, and fillPlaceholders fills it from the bean. Link targets get a
 * per-channel "f" tag from appendSourceParam. The build*Html methods render a separate styled HTML
 * summary of a recipe, dish or menu, escaping every value through htmlEncode.
 */
package com.cyveren.social;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyveren.appsupport.AppSettings;
import com.cyveren.bean.UserBean;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.recipe.bean.DishCommentList;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.MenuBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.webapi.bean.Bean;
import com.tencent.tauth.http.Callback;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class SocialShare {

	/**
	 * One shared instance is passed as the result callback to every QZone share call made by this
	 * class.
	 */
	private static Callback callback = new EmptyCallback();

	/**
	 * Finds the template for an action id and channel in two passes, first by action id and then
	 * by channel, and fills its placeholders from data and comment. It never returns null: when
	 * either lookup fails, it returns a new ActionText whose title, comment and text are empty
	 * strings.
	 */
	public static SharingTexts.ActionText getActionText(Context ctx, int actionId, int channel, Bean data, String comment) {
		ArrayList<SharingTexts.ActionText> ats = new ArrayList<SharingTexts.ActionText>();

		// Only the first SharingText with a matching action_id is used. If none matches, ats stays
		// the empty list, so the channel search below finds nothing and the empty fallback is
		// returned.
		SharingTexts cache = DataCache.getInstance(ctx).getSharingTexts();
		for(int i = 0; i < cache.sharing_texts.size(); ++i) {
			SharingTexts.SharingText st = cache.sharing_texts.get(i);
			if(st.action_id == actionId) {
				ats = st.action_texts;
				break;
			}
		}

		SharingTexts.ActionText result = null;
		for(int i = 0; i < ats.size(); ++i) {
			SharingTexts.ActionText at = ats.get(i);
			if(at.channel == channel) {
				result = at;
				break;
			}
		}

		// All three fields go through the same substitution, so a placeholder works in the title
		// and comment as well as the text.
		if(result != null) {
			result.title = fillPlaceholders(result.title, channel, data, comment);
			result.comment = fillPlaceholders(result.comment, channel, data, comment);
			result.text = fillPlaceholders(result.text, channel, data, comment);
		}
		else {
			result = new SharingTexts.ActionText();
			result.title = "";
			result.comment = "";
			result.text = "";
		}

		return result;
	}

	/**
	 * Replaces the %...% placeholders that belong to the bean's type and returns the result. A
	 * template that is empty or contains no "%" comes back unchanged. A type other than the four
	 * handled here is also unchanged, except that a null bean still gets %page_url% set to the
	 * site root.
	 */
	private static String fillPlaceholders(String template, int channel, Bean data,
			String comment) {

		if(!StringUtils.isEmpty(template) && template.contains("%")) {
			String text = template;

			// With no bean, %page_url% is the only placeholder filled; it becomes the site root
			// plus the channel's f tag.
			if(data == null) {
				try {
					text = text.replace("%page_url%", appendSourceParam(channel, "http://www.cookshare.example"));
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}

			if(data instanceof RecipeList.Recipe) {
				RecipeList.Recipe recipe = (RecipeList.Recipe)data;

				// Becomes "@" plus the author's nick on the current channel, or an empty string
				// when that nick is empty or the channel is not 1, 5 or 2.
				if(text.contains("%author_social_name%")) {
					String name = "";
					if(channel == 1 && !StringUtils.isEmpty(recipe.user.weibo_nick)) { // Sina
						name = "@" + recipe.user.weibo_nick;
					}
					else if(channel == 5 && !StringUtils.isEmpty(recipe.user.qq_weibo_nick)) { // Tencent
						name = "@" + recipe.user.qq_weibo_nick;
					}
					else if(channel == 2 && !StringUtils.isEmpty(recipe.user.qzone_nick)) { // QZone
						name = "@" + recipe.user.qzone_nick;
					}

					try {
						text = text.replace("%author_social_name%", name);
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				// String.replace throws NullPointerException for a null replacement, so each
				// substitution has its own try block. A null field then only logs and leaves that
				// one placeholder in place, and the later substitutions still run.
				try {
					text = text.replace("%nickname%", recipe.author);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				try {
					text = text.replace("%recipe_name%", recipe.title);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				// The budget passed to truncateText is the text's length with this placeholder and
				// %page_url% removed. Placeholders not yet replaced, such as %comment%, still
				// count toward that length.
				if(text.contains("%ingredients%")) {
					try {
						// Major and minor ingredient strings are joined and then trimmed, so
						// leading and trailing whitespace does not use up the character budget.
						String ingredients = recipe.getMajorToString() + recipe.getMinorToString();
						text = text.replace("%ingredients%", truncateText(text.replace("%ingredients%", "").replace("%page_url%", "").length(), ingredients.trim()));
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				if(text.contains("%directions%")) {
					try {
						String directions = "";
						// Numbers steps from 1 by list position, giving "1.Wash rice 2.Boil " with
						// a trailing space.
						for(int i = 0; i < recipe.steps.size(); ++i) {
							directions += (i + 1) + "." + recipe.steps.get(i).content + " ";
						}

						text = text.replace("%directions%", truncateText(text.replace("%directions%", "").replace("%page_url%", "").length(), directions));
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				// An empty or null comment skips this block, so %comment% stays in the text as
				// written.
				if(text.contains("%comment%") && !StringUtils.isEmpty(comment)) {
					try {
						text = text.replace("%comment%", truncateText(text.replace("%comment%", "").replace("%page_url%", "").length(), comment));
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				// %page_url% is replaced last, so the length measurements above never include the
				// URL itself.
				String url = "http://www.cookshare.example/cookbook/" + recipe.cook_id + ".html";
				try {
					text = text.replace("%page_url%", appendSourceParam(channel, url));
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}
			else if(data instanceof DishList.Dish) {
				// Fills the same placeholders as a recipe except that %description% replaces
				// %ingredients% and %directions%; the page URL is the dish path with no ".html".
				DishList.Dish dish = (DishList.Dish)data;

				if(text.contains("%author_social_name%")) {
					String name = "";
					if(channel == 1 && !StringUtils.isEmpty(dish.author.weibo_nick)) { // Sina
						name = "@" + dish.author.weibo_nick;
					}
					else if(channel == 5 && !StringUtils.isEmpty(dish.author.qq_weibo_nick)) { // Tencent
						name = "@" + dish.author.qq_weibo_nick;
					}
					else if(channel == 2 && !StringUtils.isEmpty(dish.author.qzone_nick)) { // QZone
						name = "@" + dish.author.qzone_nick;
					}

					try {
						text = text.replace("%author_social_name%", name);
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				try {
					text = text.replace("%nickname%", dish.author.nick);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				try {
					text = text.replace("%recipe_name%", dish.cook_title);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				if(text.contains("%description%")) {
					try {
						text = text.replace("%description%", truncateText(text.replace("%description%", "").replace("%page_url%", "").length(), dish.description));
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				if(text.contains("%comment%") && !StringUtils.isEmpty(comment)) {
					try {
						text = text.replace("%comment%", truncateText(text.replace("%comment%", "").replace("%page_url%", "").length(), comment));
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				String url = "http://www.cookshare.example/dish/" + dish.dish_id;
				try {
					text = text.replace("%page_url%", appendSourceParam(channel, url));
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}
			else if(data instanceof MenuBean) {
				// A menu fills %menu_name% rather than %recipe_name% and has no %comment%
				// handling.
				MenuBean menu = (MenuBean)data;

				if(text.contains("%author_social_name%")) {
					String name = "";
					if(channel == 1 && !StringUtils.isEmpty(menu.author.weibo_nick)) { // Sina
						name = "@" + menu.author.weibo_nick;
					}
					else if(channel == 5 && !StringUtils.isEmpty(menu.author.qq_weibo_nick)) { // Tencent
						name = "@" + menu.author.qq_weibo_nick;
					}
					else if(channel == 2 && !StringUtils.isEmpty(menu.author.qzone_nick)) { // QZone
						name = "@" + menu.author.qzone_nick;
					}

					try {
						text = text.replace("%author_social_name%", name);
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				try {
					text = text.replace("%nickname%", menu.author.nick);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				try {
					text = text.replace("%menu_name%", menu.title);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				if(text.contains("%description%")) {
					try {
						text = text.replace("%description%", truncateText(text.replace("%description%", "").replace("%page_url%", "").length(), menu.description));
					}
					catch (Exception e) {
						AppLogger.logThrowable(e);
					}
				}

				String url = "http://www.cookshare.example/caipu/caidan/" + menu.id + ".html";
				try {
					text = text.replace("%page_url%", appendSourceParam(channel, url));
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}
			else if(data instanceof UserBean) {
				// For a user, only %nickname% and %page_url% are filled.
				UserBean user = (UserBean)data;

				try {
					text = text.replace("%nickname%", user.nick);
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}

				String url = "http://www.cookshare.example/api/user/" + user.user_id;
				try {
					text = text.replace("%page_url%", appendSourceParam(channel, url));
				}
				catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}

			template = text;
		}

		return template;
	}

	/**
	 * Appends a query tag for channels 1, 5, 2, 6, 7 and 8; any other channel returns url
	 * unchanged. It always starts the query with "?", so url must not already have one. With
	 * channel 2 and an empty url, the result is "?f=qzone".
	 */
	private static String appendSourceParam(int channel, String url) {
		if(channel == 1) {
			url += "?f=weibo";
		}
		else if(channel == 5) {
			url += "?f=txwb";
		}
		else if(channel == 2) {
			url += "?f=qzone";
		}
		else if(channel == 6) {
			url += "?f=weixin";
		}
		else if(channel == 7) {
			url += "?f=weixinpy";
		}
		else if(channel == 8) {
			url += "?f=qq";
		}

		return url;
	}

	/**
	 * Returns an empty string for a null recipe. Otherwise it emits title, author, ingredient
	 * tables, steps, tips, a source link and a credit line, in that order. The photo is appended
	 * only when is_last_page is true.
	 */
	public static String buildRecipeHtml(RecipeList.Recipe recipe, String from_param, boolean is_last_page) {
		if(recipe == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append(String.format("<h1 style=\"font-size:14px;color:#333;font-weight:normal;\">%s</h1>", htmlEncode(recipe.title)));
		sb.append(String.format("<h2 style=\"font-size:12px;color:#666;font-weight:normal;\">%s 发布</h2>", htmlEncode(recipe.author)));

		if(!recipe.major.isEmpty()) {
			sb.append(String.format("<h3 style=\"background:#eee;color:#999;font-weight:bold;height:25px;line-height:25px;text-indent:10px;font-size:12px;margin:0\">%s：</h3>", "主料"));
			// This string does not go through String.format, so its literal "%" needs no escaping.
			sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" style=\"font-size:12px;color:#666;line-height:150%;\"><tbody>");
			// Lays out two ingredients per table row. With 3 items, the rows hold items 0 and 1,
			// then item 2 alone in a single cell.
			for(int i = 0; i < recipe.major.size(); i += 2) {
				sb.append("<tr>");
				if(i < recipe.major.size()) {
					RecipeList.Major major = recipe.major.get(i);
					// The "%" is passed in as an argument, so "50%s" renders as "50%" without a
					// bare percent sign in the format string.
					sb.append(String.format("<td width=\"50%s\" style=\"padding:10px;border-bottom:1px solid #eee;border-right:1px solid #eee;\">%s<span style=\"float:right;\">%s</span></td>", "%", htmlEncode(major.title), htmlEncode(major.note)));
				}

				// This check, not the loop bound, decides whether a second cell exists on an
				// odd-sized list.
				if((i + 1) < recipe.major.size()) {
					RecipeList.Major major = recipe.major.get(i+1);
					sb.append(String.format("<td width=\"50%s\" style=\"padding:10px;border-bottom:1px solid #eee;\">%s<span style=\"float:right;\">%s</span></td>", "%", htmlEncode(major.title), htmlEncode(major.note)));
				}
				sb.append("</tr>");
			}
			sb.append("\t</tbody></table>");
		}

		if(!recipe.minor.isEmpty()) {
			sb.append(String.format("<h3 style=\"background:#eee;color:#999;font-weight:bold;height:25px;line-height:25px;text-indent:10px;font-size:12px;margin:0\">%s：</h3>", "辅料"));
			sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" style=\"font-size:12px;color:#666;line-height:150%;\"><tbody>");
			for(int i = 0; i < recipe.minor.size(); i += 2) {
				sb.append("<tr>");
				if(i < recipe.minor.size()) {
					RecipeList.Major major = recipe.minor.get(i);
					sb.append(String.format("<td width=\"50%s\" style=\"padding:10px;border-bottom:1px solid #eee;border-right:1px solid #eee;\">%s<span style=\"float:right;\">%s</span></td>", "%", htmlEncode(major.title), htmlEncode(major.note)));
				}

				if((i + 1) < recipe.minor.size()) {
					RecipeList.Major major = recipe.minor.get(i+1);
					sb.append(String.format("<td width=\"50%s\" style=\"padding:10px;border-bottom:1px solid #eee;\">%s<span style=\"float:right;\">%s</span></td>", "%", htmlEncode(major.title), htmlEncode(major.note)));
				}
				sb.append("</tr>");
			}
			sb.append("\t</tbody></table>");
		}

		sb.append(String.format("<h3 style=\"background:#eee;color:#999;font-weight:bold;height:25px;line-height:25px;text-indent:10px;font-size:12px;margin:0\">%s：</h3>", "步骤"));
		// Steps with empty content are skipped. The number shown is step.position, not the list
		// index, so gaps in the numbering can appear.
		for(int i = 0; i < recipe.steps.size(); ++i)
		{
			RecipeList.RecipeStep step = recipe.steps.get(i);
			if(!StringUtils.isEmpty(step.content)) {
				sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:150%s;margin:0;padding:2px 5px 2px 5px;\">%s</p>", "%", htmlEncode(step.position + ". " + step.content)));
			}
		}

		if(!StringUtils.isEmpty(recipe.tips)) {
			sb.append(String.format("<h3 style=\"background:#eee;color:#999;font-weight:bold;height:25px;line-height:25px;text-indent:10px;font-size:12px;margin:0\">%s：</h3>", "小贴士"));
			sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:150%s;margin:0;padding:2px 5px 2px 5px;\">%s</p>", "%", htmlEncode(recipe.tips)));
		}

		// from_param is written without "f=" and goes in as the value, for example "qzone". Both
		// the href and the visible text get the same escaped values.
		sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:150%s;margin:0;padding:5px;\">原文地址：<a href=\"http://m.cookshare.example/cookbook/%s.html?f=%s\" target=\"_blank\">http://m.cookshare.example/cookbook/%s.html?f=%s</a></p>", "%", htmlEncode(recipe.cook_id), htmlEncode(from_param), htmlEncode(recipe.cook_id), htmlEncode(from_param)));
		sb.append("<p style=\"font-size:12px;vertical-align:middle;color:#666;\">内容来自于：示例站点</p>");

		if(is_last_page && recipe.photo_path != null) {
			sb.append(String.format("<img style=\"width:100%s;\" src=\"%s\">", "%", htmlEncode(recipe.photo_path)));
		}

		return sb.toString();
	}

	/**
	 * Follows the same pattern as buildRecipeHtml with only title, author, optional description,
	 * link, credit and image. It returns an empty string for a null dish.
	 */
	public static String buildDishHtml(DishList.Dish dish, String from_param, boolean is_last_page) {
		if(dish == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append(String.format("<h1 style=\"font-size:14px;color:#333;font-weight:normal;\">%s</h1>", htmlEncode(dish.cook_title)));
		sb.append(String.format("<h2 style=\"font-size:12px;color:#666;font-weight:normal;\">%s 发布</h2>", htmlEncode(dish.author.nick)));
		if(!StringUtils.isEmpty(dish.description)) {
			sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:160%s;padding:5px 0;margin:0;\">%s</p>", "%", htmlEncode(dish.description)));
		}
		sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:150%s;margin:0;padding:2px 0;\">原文地址：<a href=\"http://www.cookshare.example/dish/%s?f=%s\" target=\"_blank\">http://www.cookshare.example/dish/%s?f=%s</a></p>", "%", htmlEncode(dish.dish_id), htmlEncode(from_param), htmlEncode(dish.dish_id), htmlEncode(from_param)));
		sb.append("<p style=\"font-size:12px;vertical-align:middle;color:#666;\">内容来自于：示例站点</p>");

		if(is_last_page && dish.image != null) {
			sb.append(String.format("<img style=\"width:100%s;\" src=\"%s\">", "%", htmlEncode(dish.image)));
		}

		return sb.toString();
	}

	/**
	 * Mirrors buildDishHtml for a menu, using title, author nick, description and cover_url.
	 */
	public static String buildMenuHtml(MenuBean menu, String from_param, boolean is_last_page) {
		if(menu == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append(String.format("<h1 style=\"font-size:14px;color:#333;font-weight:normal;\">%s</h1>", htmlEncode(menu.title)));
		sb.append(String.format("<h2 style=\"font-size:12px;color:#666;font-weight:normal;\">%s 发布</h2>", htmlEncode(menu.author.nick)));
		if(!StringUtils.isEmpty(menu.description)) {
			sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:160%s;padding:5px 0;margin:0;\">%s</p>", "%", htmlEncode(menu.description)));
		}
		sb.append(String.format("<p style=\"font-size:12px;color:#666;line-height:150%s;margin:0;padding:2px 0;\">原文地址：<a href=\"http://www.cookshare.example/caidan/%s?f=%s\" target=\"_blank\">http://www.cookshare.example/caidan/%s?f=%s</a></p>", "%", htmlEncode(menu.id), htmlEncode(from_param), htmlEncode(menu.id), htmlEncode(from_param)));
		sb.append("<p style=\"font-size:12px;vertical-align:middle;color:#666;\">内容来自于：示例站点</p>");

		if(is_last_page && menu.cover_url != null) {
			sb.append(String.format("<img style=\"width:100%s;\" src=\"%s\">", "%", htmlEncode(menu.cover_url)));
		}

		return sb.toString();
	}

	/**
	 * String.valueOf turns null into "null", so a null field appears as that literal text, not as
	 * an empty string.
	 */
	private static String htmlEncode(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Posts the generic action 11 text with no bean and no image to each logged-in channel.
	 */
	public static void shareDefault(Activity act) {
		// A null result from getActionText for Sina or Tencent returns at once and skips the
		// remaining channels. For QZone, a null result only skips QZone.
		if(isPlatformEnabled(act, 1)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 11, 1, null, null);
			if(at == null)
				return;
			WeiboHelper.shareStatus(act, at.text, null, new WeiboShareListener());
		}

		if(isPlatformEnabled(act, 5)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 11, 5, null, null);
			if(at == null)
				return;
			TencentWeiboAuth tencentWeibo = new TencentWeiboAuth(act);
			tencentWeibo.uploadPic(at.text, null, new TencentShareListener());
		}

		if(isPlatformEnabled(act, 2)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 11, 2, null, null);
			if(at != null) {
				QZoneShare qzone = QZoneShare.getInstance(act);
				// The QZone target is the site root with "?f=qzone" appended directly.
				qzone.shareToQZone(at.title, "http://www.cookshare.example" + appendSourceParam(2, ""), at.comment, at.text, null, callback);
			}
		}
	}

	/**
	 * Shares action 10 for a followed user, with the user's large photo as the image. Nothing is
	 * posted unless the follow setting is on.
	 */
	public static void shareUser(Activity act, UserBean user) {
		prepareShare(act);

		AppSettings settings = AppSettings.getInstance(act);
		if(!settings.isBindFollow()) {
			return;
		}

		String url = "http://www.cookshare.example/api/user/" + user.user_id;

		if(isPlatformEnabled(act, 1)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 10, 1, user, null);
			if(at == null)
				return;
			WeiboHelper.shareStatus(act, at.text, user.user_large_photo, new WeiboShareListener());
		}

		if(isPlatformEnabled(act, 5)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 10, 5, user, null);
			if(at == null)
				return;
			TencentWeiboAuth tencentWeibo = new TencentWeiboAuth(act);
			tencentWeibo.uploadPic(at.text, user.user_large_photo, new TencentShareListener());
		}

		if(isPlatformEnabled(act, 2)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 10, 2, user, null);
			if(at != null) {
				QZoneShare qzone = QZoneShare.getInstance(act);
				qzone.shareToQZone(at.title, url + appendSourceParam(2, ""), at.comment, at.text, user.user_large_photo, callback);
			}
		}
	}

	/**
	 * Shares action 8 for a dish, with the dish image. The setting checked is isBindLike.
	 */
	public static void shareDish(Activity act, DishList.Dish dish) {
		prepareShare(act);

		AppSettings settings = AppSettings.getInstance(act);
		if(!settings.isBindLike()) {
			return;
		}

		String url = "http://www.cookshare.example/dish/" + dish.dish_id;

		if(isPlatformEnabled(act, 1)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 8, 1, dish, null);
			if(at == null)
				return;
			WeiboHelper.shareStatus(act, at.text, dish.image, new WeiboShareListener());
		}

		if(isPlatformEnabled(act, 5)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 8, 5, dish, null);
			if(at == null)
				return;
			TencentWeiboAuth tencentWeibo = new TencentWeiboAuth(act);
			tencentWeibo.uploadPic(at.text, dish.image, new TencentShareListener());
		}

		if(isPlatformEnabled(act, 2)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 8, 2, dish, null);
			if(at != null) {
				QZoneShare qzone = QZoneShare.getInstance(act);
				qzone.shareToQZone(at.title, url + appendSourceParam(2, ""), at.comment, at.text, dish.image, callback);
			}
		}
	}

	/**
	 * Shares action 9 for a comment on a dish. The comment's content fills %comment% in the
	 * template.
	 */
	public static void shareDishComment(Activity act, DishList.Dish dish, DishCommentList.DishComment comment) {
		prepareShare(act);

		AppSettings settings = AppSettings.getInstance(act);
		if(!settings.isBindComment()) {
			return;
		}

		String url = "http://www.cookshare.example/dish/" + dish.dish_id;

		if(isPlatformEnabled(act, 1)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 9, 1, dish, comment.content);
			if(at == null)
				return;
			WeiboHelper.shareStatus(act, at.text, dish.image, new WeiboShareListener());
		}

		if(isPlatformEnabled(act, 5)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 9, 5, dish, comment.content);
			if(at == null)
				return;
			TencentWeiboAuth tencentWeibo = new TencentWeiboAuth(act);
			tencentWeibo.uploadPic(at.text, dish.image, new TencentShareListener());
		}

		if(isPlatformEnabled(act, 2)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 9, 2, dish, comment.content);
			if(at != null) {
				QZoneShare qzone = QZoneShare.getInstance(act);
				qzone.shareToQZone(at.title, url + appendSourceParam(2, ""), at.comment, at.text, dish.image, callback);
			}
		}
	}

	/**
	 * Shares action 6 for a recipe, with its photo_path as the image. The setting checked is
	 * isBindCollect.
	 */
	public static void shareRecipe(Activity act, RecipeList.Recipe recipe) {
		prepareShare(act);

		AppSettings settings = AppSettings.getInstance(act);
		if(!settings.isBindCollect()) {
			return;
		}

		String url = "http://www.cookshare.example/cookbook/" + recipe.cook_id + ".html";
		String directions = "";
		for(int i = 0; i < recipe.steps.size(); ++i) {
			directions += (i + 1) + "." + recipe.steps.get(i).content + " ";
		}

		if(isPlatformEnabled(act, 1)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 6, 1, recipe, null);
			if(at == null)
				return;
			WeiboHelper.shareStatus(act, at.text, recipe.photo_path,  new WeiboShareListener());
		}

		if(isPlatformEnabled(act, 5)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 6, 5, recipe, null);
			if(at == null)
				return;
			TencentWeiboAuth tencentWeibo = new TencentWeiboAuth(act);
			tencentWeibo.uploadPic(at.text, recipe.photo_path, new TencentShareListener());
		}

		if(isPlatformEnabled(act, 2)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 6, 2, recipe, null);
			if(at != null) {
				QZoneShare qzone = QZoneShare.getInstance(act);
				qzone.shareToQZone(at.title, url + appendSourceParam(2, ""), at.comment, at.text, recipe.photo_path, callback);
			}
		}
	}

	/**
	 * Shares action 7 for a recipe comment. The setting checked is isBindComment, the same one
	 * used by shareDishComment.
	 */
	public static void shareRecipeComment(Activity act, RecipeList.Recipe recipe, CommentList.Comment comment) {
		prepareShare(act);

		AppSettings settings = AppSettings.getInstance(act);
		if(!settings.isBindComment()) {
			return;
		}

		String url = "http://www.cookshare.example/cookbook/" + recipe.cook_id + ".html";

		if(isPlatformEnabled(act, 1)) {
			// getActionText never returns null, so at can be dereferenced here without a check.
			SharingTexts.ActionText at = SocialShare.getActionText(act, 7, 1, recipe, comment.content);
			WeiboHelper.shareStatus(act, at.text, recipe.photo_path,  new WeiboShareListener());
		}

		if(isPlatformEnabled(act, 5)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 7, 5, recipe, comment.content);
			TencentWeiboAuth tencentWeibo = new TencentWeiboAuth(act);
			tencentWeibo.uploadPic(at.text, recipe.photo_path, new TencentShareListener());
		}

		if(isPlatformEnabled(act, 2)) {
			SharingTexts.ActionText at = SocialShare.getActionText(act, 7, 2, recipe, comment.content);
			QZoneShare qzone = QZoneShare.getInstance(act);
			qzone.shareToQZone(at.title, url + appendSourceParam(2, ""), at.comment, at.text, recipe.photo_path, callback);
		}
	}

	private static void prepareShare(Activity act) {
	}

	/**
	 * Reports whether a channel has a usable login: channel 1 checks the Sina token store, and
	 * channel 5 builds a fresh TencentWeiboAuth to check its token. Channel 2 asks the QZone
	 * singleton.
	 */
	public static boolean isPlatformEnabled(Activity act, int channel) {
		if(channel == 1) {
			return WeiboTokenStore.isLoggedIn(act);
		}
		else if(channel == 5) {
			return new TencentWeiboAuth(act).isTokenValid();
		}
		else if(channel == 2) {
			return QZoneShare.getInstance(act).isTokenValid();
		}
		// Any other channel, including 6, 7 and 8, is reported as not enabled, so no share method
		// ever posts to them.
		return false;
	}

	// Shortens the text so the post stays within 140 characters, with room left for the link
	private static String truncateText(int templateLength, String text) {
		// With 60 characters of fixed text, max is 140 - 80 = 60. A 100-character value becomes
		// its first 57 characters plus "...", which is 60 characters.
		int max = 140 - (templateLength + 20);
		if(text.length() > max) {
			// Once the fixed text reaches 123 characters, max - 3 is zero or less. Math.max clamps
			// it to 0, so the value becomes just "...".
			text = text.subSequence(0, Math.max(0, max - 3)) + "...";
		}
		return text;
	}

	/**
	 * The response body is logged at error level on completion. API and I/O errors are logged as
	 * throwables, and nothing is reported back to the caller.
	 */
	private static class WeiboShareListener implements AsyncWeiboRunner.RequestListener {

		@Override
		public void onComplete(String response) {
			AppLogger.error("response: " + response);
		}

		@Override
		public void onError(WeiboException e) {
			AppLogger.logThrowable(e);
		}

		@Override
		public void onIOException(IOException e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * Both callbacks are empty, so Tencent upload results are discarded.
	 */
	private static class TencentShareListener implements TencentWeiboAuth.AuthCallback {

		@Override
		public void onFailure() {
		}

		@Override
		public void onSuccess(JSONObject data) {
		}

	}
}
