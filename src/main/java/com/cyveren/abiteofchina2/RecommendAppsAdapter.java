/*
 * List adapter for recommended apps, backed by the activity's appCache. The count is the cache
 * size, and getItem and getItemId return placeholder values, so rows are built from the cache by
 * position only. getView reuses recycled rows through an AppViewHolder stored as the view tag. It
 * then binds the name, description and icon and attaches a fresh download click listener for that
 * row.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.ApkBeanList;

class RecommendAppsAdapter extends BaseAdapter {
    final RecommendAppsActivity activity;

    RecommendAppsAdapter(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.appCache.size();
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
        RecommendAppsActivity.AppViewHolder holder;

        // A new row inflates the layout once and caches its child views in the holder, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(activity.applicationContext, R.layout.v_app_list_item, null);
            holder = activity.new AppViewHolder();
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.app_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_image);
            holder.introView = (TextView) convertView.findViewById(R.id.app_introduction);
            holder.downloadView = (TextView) convertView.findViewById(R.id.app_btndownload);
        } else {
            holder = (RecommendAppsActivity.AppViewHolder) convertView.getTag();
        }

        ApkBeanList.ApkBean apkBean = (ApkBeanList.ApkBean) activity.appCache.get(position);
        holder.titleView.setText(apkBean.name);
        holder.introView.setText(apkBean.content);
        activity.imageViewHolder.request(holder.iconView, R.drawable.icon_bg,
                apkBean.icon);
        // The listener is replaced on every bind, so a recycled row always acts on its current
        // position and bean.
        holder.downloadView.setOnClickListener(new RecommendAppsItemClickListener(this, apkBean, position));

        return convertView;
    }
}
