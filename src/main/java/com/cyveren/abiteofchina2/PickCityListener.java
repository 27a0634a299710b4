/*
 * Receives the area picker's choice, stores the province and city ids on the profile activity, and
 * builds the home location text that is shown and later saved.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.AreaPickerView;

class PickCityListener implements AreaPickerView.OnPickCityListener {

	

	public PickCityListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	public void onPickCity(String province, int provinceId, String city,
			int cityId) {
		settingInfoActivity.provinceId = provinceId;
		settingInfoActivity.cityId = cityId;
		// Matching names are shown once: province "A" with city "A" gives "A", while "A" with "B"
		// gives "A B".
		if (province.equals(city)) {
			settingInfoActivity.homeLocation = province;
		} else {
			settingInfoActivity.homeLocation = province + " " + city;
		}
		settingInfoActivity.homeText.setText(settingInfoActivity.homeLocation);
	}
	
	final SettingInfoActivity settingInfoActivity;

}
