/*
 * Shows one row per recipe in the menu activity's items, plus one trailing row for the bottom ad
 * when the menu has one. Recipe rows are view type 0 and the ad row is type 1, so the list
 * recycles a recipe row only into another recipe row. Each recipe row is fully rebound on every
 * call, including its badges, subtitle, image and a tap that opens the recipe.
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

class MenuRecipeAdapter extends BaseAdapter {
	final MenuActivity activity;

	MenuRecipeAdapter(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// For example, 10 recipes plus a bottom ad give 11 rows, with the ad at position 10.
		if (this.activity.menuBean.btm_ad != null)
			return 1 + this.activity.items.size();
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Any position at or past the recipe count maps to the bottom ad.
		if (position < this.activity.items.size())
			return this.activity.items.get(position);
		return this.activity.menuBean.btm_ad;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < this.activity.items.size())
			return 0;
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MenuActivity.ViewHolder v_holder;
		// Ad positions ignore convertView and always take the activity's footer view.
		if (position >= this.activity.items.size()) {
			// the last row holds the bottom ad
			v = this.activity.getFooterView();
		} else {
			RecipeList.Recipe d_recipe = (RecipeList.Recipe) this.activity.items
					.get(position);
			// For a new row, the child views are looked up once and kept as its tag. Recycled type
			// 0 rows were all built here, so their tag holds this holder type.
			if (v == null) {
				v = View.inflate(this.activity.getApplicationContext(),
						R.layout.v_menu_list_item, null);
				MenuActivity.ViewHolder holder = activity.new ViewHolder();
				holder.itemRoot = v
						.findViewById(R.id.menu_item_root);
				holder.image = ((ImageView) v
						.findViewById(R.id.menu_item_recipe_img));
				holder.subtitle = ((TextView) v
						.findViewById(R.id.menu_item_recipe_major));
				holder.title = ((TextView) v
						.findViewById(R.id.menu_item_recipe_name));
				holder.recommendImage = ((ImageView) v
						.findViewById(R.id.menu_item_recom_image));
				holder.activityImage = v
						.findViewById(R.id.menu_item_activity_image);
				v.setTag(holder);
				v_holder = holder;
			}else {
				v_holder = ((MenuActivity.ViewHolder) v.getTag());

			}
			if(d_recipe.recommended ==1) {
				v_holder.recommendImage.setVisibility(View.VISIBLE);
			}else {
				v_holder.recommendImage.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(d_recipe.act_des)) {
				v_holder.activityImage.setVisibility(View.VISIBLE);
			}else {
				v_holder.activityImage.setVisibility(View.GONE);
			}
			v_holder.title.setText(d_recipe.title);
			// Reset to visible because the previous recipe in a recycled row may have had its
			// subtitle hidden.
			v_holder.subtitle.setVisibility(View.VISIBLE);
			// For example, major "beef" with minor "braised" shows "beef | braised", a blank minor
			// shows "beef", and a blank major hides the subtitle.
			if (StringUtils.isEmpty(d_recipe.getMajorToString().trim()))
				v_holder.subtitle.setVisibility(View.GONE);
			else if (StringUtils.isEmpty(d_recipe.getMinorToString()
					.trim())) {
				v_holder.subtitle.setText(d_recipe.getMajorToString()
						.trim());
			} else {
				String str = d_recipe.getMajorToString().trim()
						+ " | "
						+ d_recipe.getMinorToString().trim();
				v_holder.subtitle.setText(str);
			}
			// The image is requested even when photo_path is empty, with the default color
			// drawable as the placeholder.
			this.activity.imageViewHolder.request(v_holder.image,
					com.cyveren.lib.R.drawable.image_default_color,
					d_recipe.photo_path);
			// A fresh listener on each bind ties the row to the recipe it shows now, not the one
			// it held before recycling.
			v_holder.itemRoot.setOnClickListener(new MenuRecipeClickListener(
					this, d_recipe));
		}
		return v;
	}
}
