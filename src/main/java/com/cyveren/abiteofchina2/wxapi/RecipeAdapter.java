/*
 * Renders the activity's shared recipe list as rows and reads it directly by position. Inflated
 * rows keep a ViewHolder in their tag, so recycled rows skip the view lookups. Each bind sets the
 * title, the ingredient text, the favorite count, a thumbnail loaded through the activity's image
 * holder and two badges. It also attaches a RecipeClickListener that opens the bound recipe.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList;

class RecipeAdapter extends BaseAdapter {

    final WXEntryActivity activity;

    RecipeAdapter(final WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count reads the live list, so every change to that list must be followed by
        // notifyDataSetChanged.
        return activity.recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The activity's list is raw-typed, so each element is cast here.
        final RecipeList.Recipe recipe = (RecipeList.Recipe) activity.recipes.get(position);
        WXEntryActivity.ViewHolder holder;
        // Child views are looked up once per inflated row; a recycled convertView returns the
        // holder from its tag instead.
        if (convertView == null) {
            convertView = View.inflate(this.activity.getApplicationContext(), R.layout.v_recipe_list_item, null);
            
            // ViewHolder is an inner class of the activity, so it needs the activity as its
            // enclosing instance.
            holder = activity.new ViewHolder();
            holder.root = convertView.findViewById(R.id.recipe_item_root);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.recipe_listitem_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.recipe_listitem_name);
            holder.recommendImage = (ImageView) convertView.findViewById(R.id.recipe_recom_image);
            holder.activityImage = convertView.findViewById(R.id.recipe_activity_image);
            holder.majorText = (TextView) convertView.findViewById(R.id.recipe_listitem_major);
            holder.favorText = (TextView) convertView.findViewById(R.id.recipe_listitem_favor);
            convertView.setTag(holder);
        } else {
            holder = (WXEntryActivity.ViewHolder) convertView.getTag();
        }
        
        holder.nameText.setText(recipe.title);
        // The text is hidden when the trimmed major text is blank, shows the major text alone when
        // minor is blank, and otherwise shows "major | minor". Visibility is set in every branch
        // because a recycled row keeps its previous state.
        if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
            holder.majorText.setVisibility(View.GONE);
        } else {
            holder.majorText.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(recipe.getMinorToString().trim())) {
                holder.majorText.setText(recipe.getMajorToString().trim());
            } else {
                holder.majorText.setText(recipe.getMajorToString().trim() + " | " + recipe.getMinorToString().trim());
            }
        }
        holder.favorText.setText(recipe.favo_counts + "收藏");
        activity.imageViewHolder.request(holder.thumbImage, com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
        // The recommended badge shows only when the value is exactly 1; any other value hides it.
        if (recipe.recommended == 1) {
            holder.recommendImage.setVisibility(View.VISIBLE);
        } else {
            holder.recommendImage.setVisibility(View.GONE);
        }
        // The activity badge follows whether act_des is non-empty, again set both ways for
        // recycled rows.
        if (!StringUtils.isEmpty(recipe.act_des)) {
            holder.activityImage.setVisibility(View.VISIBLE);
        } else {
            holder.activityImage.setVisibility(View.GONE);
        }
        
        // A new listener is made on each bind, so a recycled row opens the recipe it shows now,
        // not its earlier one.
        holder.root.setOnClickListener(new RecipeClickListener(this, recipe));
        
        return convertView;
    }

}
