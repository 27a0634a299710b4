/*
 * Feeds the activities list of AcitivitiesFragmet from that fragment's shared items list, building
 * each row from a recycled or newly inflated layout. Rows read items, imageHolder and
 * formatEndTime directly from the fragment. The row count therefore follows whatever the load
 * tasks have put into items. The screen only changes after those tasks call notifyDataSetChanged.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.ActivitiesBean;

class ActivitiesAdapter extends BaseAdapter {

	final AcitivitiesFragmet acitivitiesFragmet;

	ActivitiesAdapter(AcitivitiesFragmet acitivitiesFragmet) {
		this.acitivitiesFragmet = acitivitiesFragmet;
	}

	@Override
	public int getCount() {
		// The count is the live size of the fragment's items list, so it changes as soon as a load
		// task clears or appends to it.
		return acitivitiesFragmet.items.size();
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
		AcitivitiesFragmet.ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are cached in a ViewHolder kept as the view's tag; recycled rows take the
		// holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(
					App.instance.getApplicationContext(),
					R.layout.v_activity_list_item, null);

			// ViewHolder is an inner class of the fragment, so it can only be created through a
			// fragment instance.
			viewHolder = this.acitivitiesFragmet.new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.activity_name);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.activity_img);
			viewHolder.sourceText = (TextView) convertView
					.findViewById(R.id.activity_source);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.activity_time_img);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.activity_time_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AcitivitiesFragmet.ViewHolder) convertView.getTag();
		}

		ActivitiesBean.ActivityBean banner = this.acitivitiesFragmet.items
				.get(position);

		viewHolder.title.setText(banner.name);
		// An empty image field skips the network request; the else branch sets the default
		// drawable so a recycled row does not keep the previous row's picture.
		if (!StringUtils.isEmpty(banner.image)) {
			this.acitivitiesFragmet.imageHolder.request(viewHolder.image,
					com.cyveren.lib.R.drawable.image_default_color,
					banner.image);
		} else {
			viewHolder.image
					.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
		}

		viewHolder.sourceText.setText(banner.type);
		// The formatted status also picks the status icon. Only an exact match with the ended text gives
		// the end image; any other text gives the ongoing image.
		String status = this.acitivitiesFragmet.formatEndTime(banner.end_date);
		viewHolder.status.setText(status);

		if (status.equals("已结束")) {
			viewHolder.statusIcon.setImageResource(R.drawable.activity_end);
		} else {
			viewHolder.statusIcon.setImageResource(R.drawable.activity_ing);
		}

		return convertView;
	}

}
