/*
 * Reads the sticky battery broadcast once per call and turns it into charge level and plug state.
 * If no broadcast is available, every field reports the string "unknown" instead of a default
 * value.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryInfoCollector extends InfoProvider {
    public BatteryInfoCollector(final Context context) {
        super(Dradadex.Type.BATTERY, context);
    }

    @Override
    public JSONObject collectTracking() throws JSONException {
        // Registering a null receiver subscribes to nothing. It only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryStatus = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean isCharging = false;
        boolean USBcharge = false;
        boolean ACcharge = false;
        double percent = 0.0D;
        boolean known = false;

        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is a fraction of scale, not a percent: level 45 with scale 100 gives 0.45.
            percent = (double) level / (double) scale;
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery that is still reported as FULL also counts as charging.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only USB and AC are told apart. Any other plug type, or none, leaves both flags
            // false.
            USBcharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            ACcharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            known = true;
        }
        final JSONObject json = new JSONObject();
        // known decides whether each key holds its real number or boolean, or the string
        // "unknown".
        json.put("level", known ? percent : "unknown");
        json.put("isCharging", known ? isCharging : "unknown");
        json.put("usbCharge", known ? USBcharge : "unknown");
        json.put("acCharge", known ? ACcharge : "unknown");
        return json;
    }
}
