/*
 * Feeds the picker columns from the static provinces list. Column 0 lists province names, and
 * column 1 lists the cities of the province selected in column 0.
 */
package com.cyveren.recipe.widget;

import android.view.View;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.view.PickerView;

class AreaPickerListAdapter extends PickerView.PickerListAdapter {
	AreaPickerListAdapter(AreaPickerAdapter areaPickerAdapter, PickerView pickerView, int componentIndex) {
		super(pickerView, componentIndex);
		this.owner = areaPickerAdapter;
	}

	final AreaPickerAdapter owner;

	@Override
	public int getCount(int componentIndex, int[] selectedItem) {
		if (componentIndex == 0) {
			return AreaPickerView.provinces.size();
		}
		else {
			// selectedItem[0] must be a valid province index. For example, if it is 4, this
			// returns the city count of the fifth province.
			return AreaPickerView.provinces.get(selectedItem[0]).city.size();
		}
	}

	/**
	 * Items are not looked up by position; getView builds each row from the component index and
	 * the current selection.
	 */
	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int componentIndex, int[] selectedItem, int pos) {
		// Inflates a fresh row view on every call, with no view reuse.
		View v = View.inflate(owner.owner.context, R.layout.v_picker_list_item, null);
		TextView textView = (TextView) v.findViewById(R.id.picker_text);
		if (componentIndex == 0) {
			textView.setText(AreaPickerView.provinces.get(pos).name);
		}
		else {
			textView.setText(AreaPickerView.provinces.get(selectedItem[0]).city.get(pos).name);
		}
		return v;
	}

}
