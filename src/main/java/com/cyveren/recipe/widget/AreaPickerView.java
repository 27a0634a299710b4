/*
 * Province and city picker built on PickerView. The first construction parses the raw
 * location_area JSON resource into a static province list. The constructor then wires an adapter
 * and an item listener, both of which receive this object. show and hide delegate to the picker,
 * and setOnPickCityListener stores the callback in listener.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.view.PickerView;

import java.io.DataInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaPickerView {
	/**
	 * Static, so the data is parsed once per process and shared by every picker.
	 */
	static ArrayList<Province> provinces = new ArrayList<Province>();
	Activity context;
	PickerView areaPicker;
	OnPickCityListener listener;

	public AreaPickerView(Activity context) {
		this.context = context;
		// A load that throws before adding any province leaves the list empty, so the next
		// construction tries again.
		if (provinces == null || provinces.isEmpty()) {
			initData(this.context);
		}
		areaPicker = new PickerView(this.context);
		areaPicker.setAdapter(new AreaPickerAdapter(this));
		areaPicker.setOnPickerItemClickListener(new AreaPickerItemListener(this));
	}

	private void initData(Context context) {
		DataInputStream is = null;
		try {
			is = new DataInputStream(context.getResources()
					.openRawResource(R.raw.location_area));
			// Sizes the buffer from available() and fills it with a single read call.
			byte[] data = new byte[is.available()];
			is.read(data);
			String str = new String(data, 0, data.length, "utf-8");
			JSONObject head = new JSONObject(str);
			// Expects {"result":[{"id","name","children":[{"id","name"}]}]}. A missing key throws
			// and stops parsing, but the provinces already added are kept.
			JSONArray resultA = head.getJSONArray("result");
			for (int i = 0; i < resultA.length(); i++) {
				JSONObject provinceObj = resultA.getJSONObject(i);
				Province province = new Province();
				province.id = provinceObj.getInt("id");
				province.name = provinceObj.getString("name");
				JSONArray cityA = provinceObj.getJSONArray("children");
				for (int j = 0; j < cityA.length(); j++) {
					JSONObject cityObj = cityA.getJSONObject(j);
					City city = new City();
					city.id = cityObj.getInt("id");
					city.name = cityObj.getString("name");
					province.city.add(city);
				}
				provinces.add(province);
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}
		}

	}

	public void hide() {
		areaPicker.hide();
	}

	public void setOnPickCityListener(OnPickCityListener listener) {
		this.listener = listener;
	}

	public void show(View v) {
		areaPicker.show(v);
	}

	public interface OnPickCityListener {
		public void onPickCity(String province, int provinceId, String city, int cityId);
	}

	public class City {
		public int id;
		public String name;
	}

	public class Province {
		public int id;
		public String name;
		public ArrayList<City> city = new ArrayList<City>();
	}

}
