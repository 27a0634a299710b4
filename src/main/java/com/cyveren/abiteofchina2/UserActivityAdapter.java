/*
 * Lays out the profile list as rows built from the activity's recipes, dishes and favorites: a
 * user header, then, for each non-empty section, a tab row plus up to two items. getCount stores
 * the per-section row counts on the activity, and getItemViewType and getView read them back. So
 * the rows match the current lists only after getCount has run. Row types are 0 header, 1 tab, 2
 * recipe or favorite, 3 dish and 4 empty-state message.
 */
package com.cyveren.abiteofchina2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.user.UserAccount;

class UserActivityAdapter extends BaseAdapter {
	final UserActivity activity;

	UserActivityAdapter(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// There are no rows at all until the user has loaded.
		if (activity.user == null)
            return 0;

		// Each section shows at most two items, plus one tab row when it is non-empty; for
		// example, 5 recipes, 1 dish and no favorites give 3, 2 and 0, for a total of 6 rows.
		activity.recipeCount = activity.recipes.size() < 2 ? activity.recipes.size() : 2;
		activity.dishCount = activity.dishes.size() < 2 ? activity.dishes.size() : 2;
		activity.favoriteCount = activity.favorites.size() < 2 ? activity.favorites.size() : 2;
		if (activity.recipeCount > 0)
            activity.recipeCount++;
		if (activity.dishCount > 0)
            activity.dishCount++;
		if (activity.favoriteCount > 0)
            activity.favoriteCount++;
		if (activity.recipeCount == 0 && activity.dishCount == 0 && activity.favoriteCount == 0) {
			// header plus the empty-state message
			return 2;
		}
		return 1 + activity.recipeCount + activity.dishCount + activity.favoriteCount;
	}

	@Override
	public Object getItem(final int position) {
		// Rows carry no item objects; getView binds straight from the activity's lists.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public int getItemViewType(final int position) {
		if (position == 0)
            return 0;

		if (activity.recipeCount == 0 && activity.dishCount == 0 && activity.favoriteCount == 0)
            return 4;

		if (position == 1)
            return 1;

		// With counts 3, 2 and 0, row 1 is a tab, rows 2 and 3 are recipes, row 4 is the dish tab
		// and row 5 is a dish.
		if (activity.recipeCount > 0 && position <= activity.recipeCount)
			return 2;
		if (position == activity.recipeCount + 1)
			return 1;

		if (activity.dishCount > 0 && position - activity.recipeCount <= activity.dishCount)
			return 3;
		if (position == activity.dishCount + activity.recipeCount + 1)
			return 1;

		if (activity.favoriteCount > 0 && position - activity.recipeCount - activity.dishCount <= activity.favoriteCount)
            return 2;

		// Any position not matched above gets BaseAdapter's default type 0.
		return super.getItemViewType(position);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		int type = 11;
		final int viewType = getItemViewType(position);
		View v = convertView;


		if (viewType == 0) {
			v = activity.bindUserHeader(convertView);
		} else if (viewType == 1) {
			int numType = 13;
			// The favorites tab is tested first because, when there are no dishes, its row also
			// equals recipeCount + 1; for example, counts 3, 0 and 3 put it at row 4 with numType
			// 13.
			if (position == activity.recipeCount + activity.dishCount + 1) {
				numType = 13;
			} else if (position == activity.recipeCount + 1) {
				numType = 12;
			} else {
				numType = 11;
			}
			v = activity.bindNumTab(convertView, numType, position);
		} else if (viewType == 3) {
			// E.g. with recipeCount 3, row 5 maps to dishes[0]; an out-of-range index passes null to
			// bindDishItem.
			int index = position - 2 - activity.recipeCount;

			final DishList.Dish dish = index >= 0 && index < activity.dishes.size() ? activity.dishes.get(index) : null;
			v = activity.bindDishItem(convertView, dish);
		} else if (viewType == 2) {
			// Type-2 rows up to the end of the dish section are recipes (11), and later ones are
			// favorites (13).
			if (position <= 1 + activity.recipeCount + activity.dishCount) {
				type = 11;
			} else {
				type = 13;
			}
			v = activity.bindRecipeItem(convertView, type, position);
		} else if (viewType == 4) {
			// A new TextView is built on every call, and convertView is not reused for this row.
			final TextView user_activity_no_push = new TextView(activity.applicationContext);
            final int horizontalPadding = activity.getResources().getDimensionPixelOffset(R.dimen.recipe_detail_left_padding);
            final int topPadding = activity.getResources().getDimensionPixelOffset(R.dimen.comment_item_avator_outside_circle_size);
			user_activity_no_push.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
			user_activity_no_push.setGravity(Gravity.CENTER);
			user_activity_no_push.setTextSize(16f);
			user_activity_no_push.setTextColor(activity.getResources().getColor(R.color.text_gray));
			// The profile's owner and other viewers get different empty-state texts.
			if (UserAccount.getInstance(activity.applicationContext).isLoggedIn() && UserAccount.getInstance(activity.applicationContext).userId.equals(activity.userId))
                user_activity_no_push.setText("只吃不做的果子不是好吃货，马上show一下~");
            else
                user_activity_no_push.setText("这是只潜水吃货，快抓TA出来一起做菜吧");

			v = user_activity_no_push;
		}

		return v;
	}

	@Override
	public int getViewTypeCount() {
		// The five types 0 to 4 cover every value getItemViewType returns, including its fallback
		// of 0.
		return 5;
	}
}
