/*
 * Renders each entry of the favorites activity's recipes list as a row, reusing inflated rows
 * through a view holder kept as the row's tag. Every call rebinds the text, visibility and
 * listeners, so a recycled row keeps nothing from its previous recipe. A recipe in state 1 gets a
 * red deleted marker and only a long-press removal option. Any other recipe gets a subtitle, a
 * favorite count, a thumbnail, badges, a tap that opens it and a long-press menu.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList;

class FavoritesRecipeAdapter extends BaseAdapter {

	final MyFavoritesActivity activity;

	FavoritesRecipeAdapter(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
			// The count reads the activity's list directly, so whoever changes that list must call
			// notifyDataSetChanged afterwards.
			return activity.recipes.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, because rows read
		// recipes straight from the activity's list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecipeList.Recipe recipe = (RecipeList.Recipe) activity.recipes
				.get(position);
		MyFavoritesActivity.FavoriteViewHolder holder;
		View v = null;
		// A null convertView means there is no row to recycle: the layout is inflated and its
		// child views are looked up once, then stored in the holder tag.
		if (convertView == null) {
			v = View.inflate(
					activity.getApplicationContext(),
					R.layout.v_recipe_list_item, null);
			holder = activity.new FavoriteViewHolder();
			holder.rootView = v
					.findViewById(R.id.recipe_item_root);
			holder.iconView = ((ImageView) v
					.findViewById(R.id.recipe_listitem_img));
			holder.titleView = ((TextView) v
					.findViewById(R.id.recipe_listitem_name));
			holder.recommendImage = ((ImageView) v
					.findViewById(R.id.recipe_recom_image));
			holder.activityImage = ((TextView) v
					.findViewById(R.id.recipe_activity_image));
			holder.majorText = ((TextView) v
					.findViewById(R.id.recipe_listitem_major));
			holder.favorText = ((TextView) v
					.findViewById(R.id.recipe_listitem_favor));
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (MyFavoritesActivity.FavoriteViewHolder) convertView
					.getTag();
		}
		// The icon is reset to the placeholder first, so a recipe with no thumbnail path never
		// shows a recycled row's image.
		holder.iconView
				.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
		holder.titleView.setText(recipe.title);
		// Visibility is restored here because the branch below may hide the subtitle when a recipe
		// has no major text.
		holder.majorText.setVisibility(View.VISIBLE);
		 
		if (recipe.state == 1) {
			// recipe has been deleted
			holder.majorText
					.setText(R.string.favor_recipe_delete);
			holder.majorText.setTextColor(activity.getResources()
					.getColor(R.color.red));
			holder.favorText.setText("");
			holder.recommendImage.setVisibility(View.GONE);
			holder.activityImage.setVisibility(View.GONE);
			// Clearing the tap listener stops a recycled row from still opening the recipe it
			// showed before.
			holder.rootView.setOnClickListener(null);
			holder.rootView.setOnLongClickListener(
					new FavoritesItemLongClickListener(this, position, recipe));

		} else {
			holder.rootView.setOnLongClickListener(
					new FavoritesItemMenuLongClickListener(this, recipe, position));

			holder.majorText.setTextColor(activity.getResources()
					.getColor(R.color.text_gray));

			// For example, major "pork" with minor "spicy" shows "pork | spicy", major "pork"
			// alone shows "pork", and a blank major hides the line even when a minor is set.
			if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
				holder.majorText.setVisibility(View.GONE);
			}else {
				if (StringUtils.isEmpty(recipe.getMinorToString().trim())) {
					holder.majorText.setText(recipe.getMajorToString().trim());
				}else {
					holder.majorText.setText(recipe.getMajorToString().trim()
									+ " | " + recipe.getMinorToString().trim());
				}
				
			}
			holder.favorText.setText(recipe.favo_counts + "收藏");
			
			// The image is requested only when a thumbnail path exists; otherwise the placeholder
			// set above stays.
			if ((!StringUtils.isEmpty(recipe.thumb_path))) {
				activity.imageViewHolder.request(holder.iconView,
						com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
			}

			if(recipe.recommended ==1) {
				holder.recommendImage.setVisibility(View.VISIBLE);
			}else {
				holder.recommendImage.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(recipe.act_des)) {
				holder.activityImage.setVisibility(View.VISIBLE);
			}else {
				holder.activityImage.setVisibility(View.GONE);
			}
			holder.rootView.setOnClickListener(
					new FavoritesItemClickListener(this, recipe));
		}

		return v;
	}
}
