/*
 * Reports whether Bluetooth is on and, when an adapter exists, its name and bonded devices. It
 * returns null instead of an object when a needed permission is missing, so callers must accept a
 * null result.
 */
package com.dradadex.sdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothInfoCollector extends InfoProvider {
    public BluetoothInfoCollector(final Context context) {
        super(Dradadex.Type.BLUETOOTH, context);
    }

    @Override
    public JSONObject collect() throws JSONException {
        // From Android 12 (S), BLUETOOTH_CONNECT is checked first. The legacy BLUETOOTH permission
        // below is checked on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        final JSONObject json = new JSONObject();
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A device without Bluetooth hardware has no default adapter and is reported only as
            // disabled.
            if (bluetoothAdapter == null) {
                json.put("isEnabled", false);
            } else {
                json.put("isEnabled", bluetoothAdapter.isEnabled());
                json.put("name", bluetoothAdapter.getName());
                // The Set returned by the adapter is stored as it is, not converted to a
                // JSONArray.
                json.put("bondedDevices", bluetoothAdapter.getBondedDevices());
            }
        } catch (JSONException e) {
            // If a put fails, isEnabled is set to false. Keys already put before the failure
            // remain.
            json.put("isEnabled", false);
        }
        return json;
    }
}
