package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList;

/**
 * Favorites rows. A deleted recipe (state 1) only offers removal on long press. Any other recipe
 * opens on tap and offers view or remove on long press.
 */
class FavoritesRecipeAdapter extends BaseAdapter {

	final MyFavoritesActivity activity;

	FavoritesRecipeAdapter(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
			return activity.recipes.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns null for every position, so rows can't be read back through the adapter.
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		final RecipeList.Recipe recipe = (RecipeList.Recipe) activity.recipes
				.get(paramInt);
		MyFavoritesActivity.FavoriteViewHolder localFavoriteViewHolder;
		View v = null;
		// New rows store a FavoriteViewHolder in the tag, and recycled rows must carry one.
		if (paramView == null) {
			View localView2 = View.inflate(
					activity.getApplicationContext(),
					R.layout.v_recipe_list_item, null);
			localFavoriteViewHolder = activity.new FavoriteViewHolder();
			localFavoriteViewHolder.rootView = localView2
					.findViewById(R.id.recipe_item_root);
			localFavoriteViewHolder.iconView = ((ImageView) localView2
					.findViewById(R.id.recipe_listitem_img));
			localFavoriteViewHolder.titleView = ((TextView) localView2
					.findViewById(R.id.recipe_listitem_name));
			localFavoriteViewHolder.recommendImage = ((ImageView) localView2
					.findViewById(R.id.recipe_recom_image));
			localFavoriteViewHolder.activityImage = ((TextView) localView2
					.findViewById(R.id.recipe_activity_image));
			localFavoriteViewHolder.majorText = ((TextView) localView2
					.findViewById(R.id.recipe_listitem_major));
			localFavoriteViewHolder.favorText = ((TextView) localView2
					.findViewById(R.id.recipe_listitem_favor));
			localView2.setTag(localFavoriteViewHolder);
			v = localView2;
		} else {
			v = paramView;
			localFavoriteViewHolder = (MyFavoritesActivity.FavoriteViewHolder) paramView
					.getTag();
		}
		// Reset to the placeholder first so a recycled row never keeps the previous recipe's
		// image. This matters when thumb_path is empty and no request is made.
		localFavoriteViewHolder.iconView
				.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
		localFavoriteViewHolder.titleView.setText(recipe.title);
		localFavoriteViewHolder.majorText.setVisibility(View.VISIBLE);
		 
		// State 1 shows the deleted text in red, hides both badges, and clears the tap listener so
		// only long-press removal is left.
		if (recipe.state == 1) {
			// recipe has been deleted
			localFavoriteViewHolder.majorText
					.setText(R.string.favor_recipe_delete);
			localFavoriteViewHolder.majorText.setTextColor(activity.getResources()
					.getColor(R.color.red));
			localFavoriteViewHolder.favorText.setText("");
			localFavoriteViewHolder.recommendImage.setVisibility(View.GONE);
			localFavoriteViewHolder.activityImage.setVisibility(View.GONE);
			localFavoriteViewHolder.rootView.setOnClickListener(null);
			localFavoriteViewHolder.rootView.setOnLongClickListener(
					new FavoritesItemLongClickListener(this, paramInt, recipe));

		} else {
			localFavoriteViewHolder.rootView.setOnLongClickListener(
					new FavoritesItemMenuLongClickListener(this, recipe, paramInt));

			// The color is reset because a recycled row may have been painted red by a deleted
			// entry.
			localFavoriteViewHolder.majorText.setTextColor(activity.getResources()
					.getColor(R.color.text_gray));

			// Same subtitle rule as the menu list: hidden when major is blank, major alone when
			// minor is blank, otherwise "major | minor".
			if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
				localFavoriteViewHolder.majorText.setVisibility(8);
			}else {
				if (StringUtils.isEmpty(recipe.getMinorToString().trim())) {
					localFavoriteViewHolder.majorText.setText(recipe.getMajorToString().trim());
				}else {
					localFavoriteViewHolder.majorText.setText(recipe.getMajorToString().trim()
									+ " | " + recipe.getMinorToString().trim());
				}
				
			}
			// The count is shown first, then a fixed suffix. For example, 12 gives "12" plus the
			// suffix.
			localFavoriteViewHolder.favorText.setText(recipe.favo_counts + "收藏");
			
			if ((!StringUtils.isEmpty(recipe.thumb_path))) {
				activity.imageViewHolder.request(localFavoriteViewHolder.iconView,
						com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
			}

			if(recipe.recommended ==1) {
				localFavoriteViewHolder.recommendImage.setVisibility(View.VISIBLE);
			}else {
				localFavoriteViewHolder.recommendImage.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(recipe.act_des)) {
				localFavoriteViewHolder.activityImage.setVisibility(View.VISIBLE);
			}else {
				localFavoriteViewHolder.activityImage.setVisibility(View.GONE);
			}
			localFavoriteViewHolder.rootView.setOnClickListener(
					new FavoritesItemClickListener(this, recipe));
		}

		return v;
	}
}
