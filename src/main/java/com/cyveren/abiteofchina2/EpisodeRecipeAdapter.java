/*
 * Feeds the episode detail list with rows built from the activity's recipes list. getView reuses
 * rows through an EpisodeItemHolder kept as the row's tag. It fills the title, ingredient line,
 * count labels and badges, and loads the thumbnail through the activity's imageViewHolder. Each
 * row gets a click listener that opens its recipe.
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

class EpisodeRecipeAdapter extends BaseAdapter {

	EpisodeRecipeAdapter(EpisodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.recipes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the recipe; code that needs the recipe reads
		// activity.recipes directly, as getView does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecipeList.Recipe recipe = (RecipeList.Recipe) activity.recipes.get(position);

		EpisodeDetailActivity.EpisodeItemHolder holder = null;
		// A new row is inflated and its child views are looked up once; a recycled row takes the
		// holder from its tag and skips the findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(activity.getApplicationContext(), R.layout.v_recipe_list_item, null);
			holder = activity.new EpisodeItemHolder();
			holder.root = convertView.findViewById(R.id.recipe_item_root);
			holder.photo = (ImageView) convertView.findViewById(R.id.recipe_listitem_img);
			holder.name = (TextView) convertView.findViewById(R.id.recipe_listitem_name);
			holder.recommendImage = (ImageView) convertView.findViewById(R.id.recipe_recom_image);
			holder.activityImage = convertView.findViewById(R.id.recipe_activity_image);
			holder.content = (TextView) convertView.findViewById(R.id.recipe_listitem_major);
			holder.favorText = (TextView) convertView.findViewById(R.id.recipe_listitem_favor);
			holder.dishText = (TextView) convertView.findViewById(R.id.recipe_listitem_dish);
			holder.commentText = (TextView) convertView.findViewById(R.id.recipe_listitem_comment);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeDetailActivity.EpisodeItemHolder) convertView.getTag();
		}
		holder.name.setText(recipe.title);
		// The ingredient line is hidden when the trimmed major text is empty; otherwise it shows
		// major alone, or "major | minor" when the trimmed minor text is non-empty, e.g. "pork |
		// ginger".
		if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(recipe.getMinorToString().trim()))
				holder.content.setText(recipe.getMajorToString().trim());
			else
				holder.content.setText(recipe.getMajorToString().trim() + " | " + recipe.getMinorToString().trim());
		}
		// Each count label (favorites, works, comments) shows only for a count above zero,
		// formatted by Toasts.formatCount plus its suffix; zero or below hides it. Every branch
		// sets visibility, because a recycled row keeps the state of the recipe it showed before.
		if (recipe.favo_counts > 0) {
			holder.favorText.setText(com.cyveren.appsupport.Toasts.formatCount(recipe.favo_counts) + "收藏");
			holder.favorText.setVisibility(View.VISIBLE);
		} else
			holder.favorText.setVisibility(View.GONE);

		if (recipe.dish_count > 0) {
			holder.dishText.setText(com.cyveren.appsupport.Toasts.formatCount(recipe.dish_count) + "作品");
			holder.dishText.setVisibility(View.VISIBLE);
		} else
			holder.dishText.setVisibility(View.GONE);

		if (recipe.comments_count > 0) {
			holder.commentText.setText(com.cyveren.appsupport.Toasts.formatCount(recipe.comments_count) + "评论");
			holder.commentText.setVisibility(View.VISIBLE);
		} else
			holder.commentText.setVisibility(View.GONE);
		activity.imageViewHolder.request(holder.photo, com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
		// The recommend badge shows only when recommended is exactly 1; the activity badge shows
		// only when act_des is non-empty.
		if (recipe.recommended == 1) {
			holder.recommendImage.setVisibility(View.VISIBLE);
		} else {
			holder.recommendImage.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(recipe.act_des)) {
			holder.activityImage.setVisibility(View.VISIBLE);
		} else {
			holder.activityImage.setVisibility(View.GONE);
		}
		// A fresh listener on each bind ties the click to this position's recipe and replaces the
		// one a recycled row carried.
		holder.root.setOnClickListener(new EpisodeRecipeClickListener(this, recipe));
		return convertView;
	}

	final EpisodeDetailActivity activity;
}
