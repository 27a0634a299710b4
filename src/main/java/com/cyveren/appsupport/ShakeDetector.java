package com.cyveren.appsupport;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * Listens to the accelerometer between register and unregister, and tells its listeners of each
 * shake with the id given to register.
 */
public class ShakeDetector implements SensorEventListener {
	public interface ShakeListener {
		void onShake(Object callbackId);
	}

	private final SensorManager sensorManager;
	private final ArrayList<ShakeListener> listeners = new ArrayList<ShakeListener>();
	private Object callbackId;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void addListener(ShakeListener listener) {
		listeners.add(listener);
	}

	public void register(String callbackId) {
		this.callbackId = callbackId;
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	/** A shake is an acceleration of more than twice gravity. */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (Math.sqrt(x * x + y * y + z * z) > 2 * SensorManager.GRAVITY_EARTH) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onShake(callbackId);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
