/*
 * Snapshot of the first three values of a SensorEvent, stamped with the wall-clock time of
 * creation rather than the event's own timestamp, and serialised with the keys t, x, y and z.
 */
package com.dradadex.sdk;

import android.hardware.SensorEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorReading {
    public final long timestamp;
    public final float x;
    public final float y;
    public final float z;

    /**
     * The event must carry at least three values, or the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    public SensorReading(SensorEvent event) {
        this.timestamp = System.currentTimeMillis();
        this.x = event.values[0];
        this.y = event.values[1];
        this.z = event.values[2];
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("t", timestamp)
                .put("x", x)
                .put("y", y)
                .put("z", z);
    }

    public boolean isChangeFrom(SensorReading lastReading) {
        // SENSORS_INTERVAL is read as whole seconds, e.g. 2 becomes 2000 ms.
        long interval = Long.parseLong(SdkConfig.getConfigValue(ConfigurationKey.SENSORS_INTERVAL)) * 1000;
        if (timestamp - lastReading.timestamp < interval) {
            return true;
        }
        float threshold = Float.parseFloat(SdkConfig.getConfigValue(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD));
        return Math.abs(x - lastReading.x) < threshold ||
                Math.abs(y - lastReading.y) < threshold ||
                Math.abs(z - lastReading.z) < threshold;
    }
}
