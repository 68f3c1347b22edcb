/*
 * Turns accelerometer readings into shake events by comparing each reading with the previous one.
 * A large change marks the device as moving. The first still reading more than 500 ms after the
 * movement stops calls MotionListener.onShake, once per episode. The constructor only looks up the
 * default accelerometer and does not register for updates. The listener field is called only when
 * it is non-null.
 */
package com.netease.nrtc.video.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

/**
 * ClassName: MotionDetector <br/>
 * Function: Motion detector <br/>
 */
public final class MotionDetector implements SensorEventListener {

    /**
     * Milliseconds the device must stay still after moving before onShake fires.
     */
    private static final int ZERO_GRAVITY_EPISODE_MQ = 500;
    /**
     * Movement threshold on the distance between consecutive readings whose axes are truncated to
     * int.
     */
    private static final float ZERO_GRAVITY_THRESHOLD = 1.8f;

    MotionListener listener;

    SensorManager sensorManager;
    Sensor accelerometer;

    /**
     * 最后重力感应的时间
     */
    private long stillSince = 0L;

    /**
     * 上一次取得的x(y;z)轴方向的重力加速度
     */
    private int lastX = 0;
    private int lastY = 0;
    private int lastZ = 0;

    /**
     * 当前状态下的时间
     */
    Calendar calendar;

    /**
     * 是否重置状态
     */
    private boolean suspended = false;

    /**
     * 是否发生shake事件
     */
    private boolean pendingTap = false;

    boolean ready = false;

    /**
     * 传感器状态: 未初始化(0),静止(1),晃动(2)
     */
    private int state = 0;

    private int mode = 1;

    public MotionDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }

        if (suspended) {
            reset();
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Truncation makes each axis change a whole number: changes of 1, 1 and 0 give
            // sqrt(2), about 1.41, which counts as still, while 2, 0 and 0 give 2.0, which counts
            // as moving.
            int currX = (int) event.values[0];
            int currY = (int) event.values[1];
            int currZ = (int) event.values[2];
            calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // The first reading after construction or reset only records the baseline and start
            // time, so it can never count as movement.
            if (state != 0) {
                int px = Math.abs(lastX - currX);
                int py = Math.abs(lastY - currY);
                int pz = Math.abs(lastZ - currZ);
                double pForce = Math.sqrt(px * px + py * py + pz * pz);

                if (pForce > ZERO_GRAVITY_THRESHOLD) {
                    state = 2;
                } else {
                    // Going from moving to still starts the stillness timer and arms one pending
                    // shake.
                    if (state == 2) {
                        stillSince = now;
                        pendingTap = true;
                    }

                    // Disarms after firing, so each episode fires at most once. New movement
                    // followed by stillness restarts the timer before any shake fires.
                    if (pendingTap && now - stillSince > ZERO_GRAVITY_EPISODE_MQ && !suspended) {
                        pendingTap = false;

                        if (listener != null) {
                            listener.onShake();
                        }
                    }

                    state = 1;
                }
            } else {
                stillSince = now;
                state = 1;
            }

            lastX = currX;
            lastY = currY;
            lastZ = currZ;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Clears the baseline and any pending shake so the next reading starts a fresh episode.
     * stillSince is left unchanged because that next reading overwrites it.
     */
    void reset() {
        state = 0;
        pendingTap = false;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }
}
