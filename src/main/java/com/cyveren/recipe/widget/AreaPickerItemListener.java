/*
 * Reacts to a city pick. Taps in the province column are ignored here; a tap in the city column
 * hides the picker and reports the chosen province and city.
 */
package com.cyveren.recipe.widget;

import com.cyveren.lib.view.PickerView;

class AreaPickerItemListener implements PickerView.OnPickerItemClickListener {
	AreaPickerItemListener(AreaPickerView areaPickerView) {
		this.owner = areaPickerView;
	}

	final AreaPickerView owner;

	@Override
	public void onChildClick(int componentIndex, int[] selectedIndex, int childIndex) {
		if (componentIndex != 0) {
			owner.areaPicker.hide();
			// selectedIndex[0] is the chosen province row. For example, province row 2 with
			// childIndex 3 reports that province's fourth city.
			AreaPickerView.Province province = AreaPickerView.provinces.get(selectedIndex[0]);
			AreaPickerView.City city = province.city.get(childIndex);
			if (owner.listener != null) {
				owner.listener.onPickCity(province.name, province.id, city.name, city.id);
			}
		}
	}

}
