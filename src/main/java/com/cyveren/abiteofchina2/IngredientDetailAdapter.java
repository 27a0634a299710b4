/*
 * Feeds the ingredient detail list. The rows are the activity's recipe items, plus one leading ad
 * row when the ingredient has an ad. Each row is inflated from one recipe-row layout, and its
 * views are cached in an IngredientViewHolder stored as the tag. A recycled row keeps the last
 * row's state, which is why both branches set the visibility of every optional view. Taps go to an
 * ad or recipe click listener that is built on each bind.
 */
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

class IngredientDetailAdapter extends BaseAdapter {
    final IngredientDetailActivity activity;

    IngredientDetailAdapter(IngredientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the ad. For example, 5 recipes plus an ad give 6 rows, with
        // the ad at position 0.
        int count = activity.items.size();
        if (activity.ingredient.ad != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not a recipe object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IngredientDetailActivity.IngredientViewHolder holder;
        // A null convertView means a fresh row. The row is inflated, each child is looked up once,
        // and the holder is stored as the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(), R.layout.v_recipe_list_item, null);
            // IngredientViewHolder is an inner class of the activity, hence the activity.new form.
            holder = activity.new IngredientViewHolder();
            holder.itemRoot = convertView.findViewById(R.id.recipe_item_root);
            holder.image = (ImageView) convertView.findViewById(R.id.recipe_listitem_img);
            holder.title = (TextView) convertView.findViewById(R.id.recipe_listitem_name);
            holder.recommendImage = (ImageView) convertView.findViewById(R.id.recipe_recom_image);
            holder.activityImage = convertView.findViewById(R.id.recipe_activity_image);
            holder.majorText = (TextView) convertView.findViewById(R.id.recipe_listitem_major);
            holder.favorText = (TextView) convertView.findViewById(R.id.recipe_listitem_favor);
            holder.dishText = (TextView) convertView.findViewById(R.id.recipe_listitem_dish);
            holder.commentText = (TextView) convertView.findViewById(R.id.recipe_listitem_comment);
            convertView.setTag(holder);
        } else {
            holder = (IngredientDetailActivity.IngredientViewHolder) convertView.getTag();
        }
        int index = position;
        // When an ad is present it takes the first row
        if (activity.ingredient.ad != null) {
            if (index == 0) {
                // The ad view is logged only while adViewLogged is false, and the flag is then set.
                // Redraws of row 0 skip logging until the flag is cleared.
                if (!activity.adViewLogged) {
                    activity.adViewLogged = true;
                    Analytics.save(activity.applicationContext, 1, activity.ingredient.ad.id, 0, 1, 0, "");
                }
                holder.favorText.setVisibility(View.GONE);
                holder.recommendImage.setVisibility(View.GONE);
                holder.activityImage.setVisibility(View.GONE);
                holder.dishText.setVisibility(View.GONE);
                holder.commentText.setVisibility(View.GONE);
                activity.imageViewHolder.request(holder.image, com.cyveren.lib.R.drawable.image_default_color, activity.ingredient.ad.thumb_url);
                holder.title.setText(activity.ingredient.ad.title);
                // A blank description hides the major line. Because trim is called on des, des
                // must be non-null.
                if (StringUtils.isEmpty(activity.ingredient.ad.des.trim())) {
                    holder.majorText.setVisibility(View.GONE);
                } else {
                    holder.majorText.setVisibility(View.VISIBLE);
                    // The ad row uses deep_gray while recipe rows use text_gray, so the color is
                    // set again on every bind.
                    holder.majorText.setTextColor(activity.getResources().getColor(com.cyveren.lib.R.color.deep_gray));
                    holder.majorText.setText(activity.ingredient.ad.des.trim());
                }
                // A new listener is made on each bind, so a recycled root never keeps an earlier
                // row's target.
                holder.itemRoot.setOnClickListener(new IngredientDetailAdClickListener(this));
                return convertView;
            }
            // Shifts past the ad row, so position 3 reads items.get(2).
            index--;
        }
        RecipeList.Recipe recipe = activity.items.get(index);
        holder.title.setText(recipe.title);
        // Shows "major | minor" when both are non-blank, and only the major text when minor is
        // blank. The line is hidden when major is blank, even if minor has text.
        if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
            holder.majorText.setVisibility(View.GONE);
        } else {
            holder.majorText.setTextColor(activity.getResources().getColor(R.color.text_gray));
            holder.majorText.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(recipe.getMinorToString().trim())) {
                holder.majorText.setText(recipe.getMajorToString().trim());
            } else {
                holder.majorText.setText(recipe.getMajorToString().trim() + " | " + recipe.getMinorToString().trim());
            }
        }
        // A count of 0 or less hides its label. A positive count is shortened by
        // Toasts.formatCount and given a fixed suffix.
        if (recipe.favo_counts > 0) {
            holder.favorText.setText(Toasts.formatCount(recipe.favo_counts) + "收藏");
            holder.favorText.setVisibility(View.VISIBLE);
        } else {
            holder.favorText.setVisibility(View.GONE);
        }
        if (recipe.dish_count > 0) {
            holder.dishText.setText(Toasts.formatCount(recipe.dish_count) + "作品");
            holder.dishText.setVisibility(View.VISIBLE);
        } else {
            holder.dishText.setVisibility(View.GONE);
        }
        if (recipe.comments_count > 0) {
            holder.commentText.setText(Toasts.formatCount(recipe.comments_count) + "评论");
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }
        activity.imageViewHolder.request(holder.image, com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
        // Only recommended == 1 shows the badge; any other value hides it.
        if (recipe.recommended == 1) {
            holder.recommendImage.setVisibility(View.VISIBLE);
        } else {
            holder.recommendImage.setVisibility(View.GONE);
        }
        // A non-empty act_des shows the activity badge; the act_des text itself is not displayed.
        if (!StringUtils.isEmpty(recipe.act_des)) {
            holder.activityImage.setVisibility(View.VISIBLE);
        } else {
            holder.activityImage.setVisibility(View.GONE);
        }
        // The listener captures this row's recipe, so a tap opens the recipe bound at this time.
        holder.itemRoot.setOnClickListener(new IngredientDetailRecipeClickListener(this, recipe));
        return convertView;
    }
}
