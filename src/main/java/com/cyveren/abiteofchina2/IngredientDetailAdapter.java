package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList;

/**
 * Rows are the loaded recipes, plus one leading ad row when ingredient.ad is set.
 */
class IngredientDetailAdapter extends BaseAdapter {
    final IngredientDetailActivity activity;

    IngredientDetailAdapter(IngredientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Example: 20 recipes with an ad give 21 rows.
        int count = activity.items.size();
        if (activity.ingredient.ad != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // getView works from the position alone, so getItem and getItemId carry no data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IngredientDetailActivity.IngredientViewHolder holder;
        // Row views are looked up once and kept in the holder. Recycled rows take the holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(), R.layout.v_recipe_list_item, null);
            holder = activity.new IngredientViewHolder();
            holder.divider = convertView.findViewById(R.id.recipe_item_root);
            holder.image = (ImageView) convertView.findViewById(R.id.recipe_listitem_img);
            holder.title = (TextView) convertView.findViewById(R.id.recipe_listitem_name);
            holder.thumb = (ImageView) convertView.findViewById(R.id.recipe_recom_image);
            holder.container = convertView.findViewById(R.id.recipe_activity_image);
            holder.name = (TextView) convertView.findViewById(R.id.recipe_listitem_major);
            holder.price = (TextView) convertView.findViewById(R.id.recipe_listitem_favor);
            holder.subtitle = (TextView) convertView.findViewById(R.id.recipe_listitem_dish);
            holder.tag = (TextView) convertView.findViewById(R.id.recipe_listitem_comment);
            convertView.setTag(holder);
        } else {
            holder = (IngredientDetailActivity.IngredientViewHolder) convertView.getTag();
        }
        int index = position;
        // When an ad is present it takes the first row
        if (activity.ingredient.ad != null) {
            if (index == 0) {
                // The ad view is logged only while isLoading is false, and the flag is then set.
                // Redraws of row 0 skip logging until the flag is cleared.
                if (!activity.isLoading) {
                    activity.isLoading = true;
                    Analytics.save(activity.applicationContext, 1, activity.ingredient.ad.id, 0, 1, 0, "");
                }
                // Ad rows hide the count fields, which a recycled recipe row may have left
                // visible.
                holder.price.setVisibility(View.GONE);
                holder.thumb.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                holder.tag.setVisibility(View.GONE);
                activity.imageViewHolder.request(holder.image, com.cyveren.lib.R.drawable.image_default_color, activity.ingredient.ad.thumb_url);
                holder.title.setText(activity.ingredient.ad.title);
                // ad.des is trimmed without a null check, so it must not be null. Blank text hides
                // the line.
                if (StringUtils.isEmpty(activity.ingredient.ad.des.trim())) {
                    holder.name.setVisibility(View.GONE);
                } else {
                    // Visibility and color are set every time, because the view may last have
                    // shown a recipe row in another color.
                    holder.name.setVisibility(View.VISIBLE);
                    holder.name.setTextColor(activity.getResources().getColor(com.cyveren.lib.R.color.deep_gray));
                    holder.name.setText(activity.ingredient.ad.des.trim());
                }
                holder.divider.setOnClickListener(new IngredientDetailAdClickListener(this));
                return convertView;
            }
            // Step past the ad row. Adapter position 1 maps to items index 0.
            index--;
        }
        RecipeList.Recipe recipe = activity.items.get(index);
        holder.title.setText(recipe.title);
        // Major and minor are joined as "major | minor". Minor text alone is never shown.
        if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
            holder.name.setVisibility(View.GONE);
        } else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.text_gray));
            holder.name.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(recipe.getMinorToString().trim())) {
                holder.name.setText(recipe.getMajorToString().trim());
            } else {
                holder.name.setText(recipe.getMajorToString().trim() + " | " + recipe.getMinorToString().trim());
            }
        }
        // Each count is shown only when it is above zero and is hidden otherwise, since recycled
        // views keep their last state.
        if (recipe.favo_counts > 0) {
            holder.price.setText(Toasts.formatCount(recipe.favo_counts) + "收藏");
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        if (recipe.dish_count > 0) {
            holder.subtitle.setText(Toasts.formatCount(recipe.dish_count) + "作品");
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        if (recipe.comments_count > 0) {
            holder.tag.setText(Toasts.formatCount(recipe.comments_count) + "评论");
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        activity.imageViewHolder.request(holder.image, com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
        if (recipe.recommended == 1) {
            holder.thumb.setVisibility(View.VISIBLE);
        } else {
            holder.thumb.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(recipe.act_des)) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // A new listener binds this row's recipe and replaces any listener left from an earlier
        // use of the view.
        holder.divider.setOnClickListener(new IngredientDetailRecipeClickListener(this, recipe));
        return convertView;
    }
}
