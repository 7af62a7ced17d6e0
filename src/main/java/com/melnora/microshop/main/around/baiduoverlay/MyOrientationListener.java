/*
 * Between start and stop it listens to the system orientation sensor at UI rate and passes the
 * first reading on, then only readings that differ from the last passed one by more than one
 * degree. With no listener set, readings are still tracked but go nowhere.
 */
package com.melnora.microshop.main.around.baiduoverlay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听: reports the device heading (degrees from north) when it turns by more than one
 * degree, between start() and stop(). A device without an orientation sensor reports nothing.
 */
public class MyOrientationListener implements SensorEventListener {

    private final SensorManager sensorManager;
    private OnOrientationListener onOrientationListener;
    /**
     * NaN means nothing has been passed on yet, so the first event always gets through.
     */
    private float lastX = Float.NaN;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        // Example: after 10.0, a reading of 11.0 differs by exactly 1 and is dropped, 11.2 is
        // passed; a turn from 359.5 to 0.5 differs by 359 and is passed.
        if (Float.isNaN(lastX) || Math.abs(x - lastX) > 1.0f) {
            lastX = x;
            if (onOrientationListener != null) {
                onOrientationListener.onOrientationChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
