/*
 * Keeps the latest azimuth from the orientation sensor in mAngle. The value updates only between
 * registerSensorListener and unRegisterSensorListener, and getAngle returns 0 until the first
 * event arrives.
 */
package com.garnevia.sslapp.Utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：记录手机朝向（方位角，0-360 度，0 为正北），用于定位图标的方向
 */
public class SensorEventHelper implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private float mAngle;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    public float getAngle() {
        return mAngle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of TYPE_ORIENTATION is the azimuth in degrees; the other values, pitch and
        // roll, are ignored.
        mAngle = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
