/*
 * Sets up a two-column area picker, with provinces in the first column and cities in the second.
 * It gives each column its list adapter and a padded list view, and supplies the picker
 * background.
 */
package com.cyveren.recipe.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.view.PickerView;

class AreaPickerAdapter extends PickerView.PickerAdapter {
	AreaPickerAdapter(AreaPickerView areaPickerView) {
		this.owner = areaPickerView;
	}

	final AreaPickerView owner;

	@Override
	public int getComponentCount() {
		return 2;
	}

	@Override
	public PickerView.PickerListAdapter getAdapter(int componentIndex) {
		// Builds a new list adapter on each call, bound to the owner's areaPicker and this column
		// index.
		return new AreaPickerListAdapter(this, owner.areaPicker, componentIndex);
	}

	@Override
	public ListView getListView(int componentIndex) {
		ListView listview = (ListView) View.inflate(owner.context, R.layout.v_picker_view_list, null);
		// setPadding takes pixels. The left column gets 15 on its outer left edge, and the right
		// column gets 15 on its outer right edge.
		if (componentIndex == 0) {
			listview.setPadding(15, 10, 0, 10);
		}
		else {
			listview.setPadding(10, 10, 15, 10);
		}
		return listview;
	}

	@Override
	public Drawable getPickerBackground() {
		return owner.context.getResources().getDrawable(R.drawable.picker_view_bg_1);
	}

}
