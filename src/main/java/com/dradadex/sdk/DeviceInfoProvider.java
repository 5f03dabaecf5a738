/*
 * Builds the DEVICE section as one JSONObject: boot time, Bluetooth adapter name, telephony and
 * SIM values, data-partition storage, system and JVM memory, processor count, VM version and a
 * rooted flag. Most values go through Reporter.putSafely with a supplier, so each is read at that
 * call, while memory info and the rooted flag are put directly. The static helpers turn telephony
 * and storage readings into decimal or boolean text.
 */
package com.dradadex.sdk;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider extends InfoProvider {
    public DeviceInfoProvider(Context context) {
        super(Dradadex.Type.DEVICE, context);
    }

    /**
     * Size in bytes of the partition holding the data directory, as decimal text;
     * getFreeStorageBytes reads the same partition's free bytes.
     */
    public static String getTotalStorageBytes() {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getTotalBytes());
    }

    public static String getFreeStorageBytes() {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getFreeBytes());
    }

    public static String getVmVersion() {
        return System.getProperty("java.vm.version");
    }

    public static String getPhoneType(final TelephonyManager telephonyManager) {
        return String.valueOf(telephonyManager.getPhoneType());
    }

    public static String getSimState(final TelephonyManager telephonyManager) {
        return String.valueOf(telephonyManager.getSimState());
    }

    public static String hasIccCard(final TelephonyManager telephonyManager) {
        return String.valueOf(telephonyManager.hasIccCard());
    }

    public static String getPhoneCount(final TelephonyManager telephonyManager) {
        return String.valueOf(telephonyManager.getPhoneCount());
    }

    public static String getBluetoothName() {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Null when the device has no Bluetooth adapter.
        return bluetoothAdapter != null ? bluetoothAdapter.getName() : null;
    }

    @Override
    public JSONObject collect() throws JSONException {
        final JSONObject device = new JSONObject();
        // Wall-clock now minus time since boot gives the boot moment in epoch milliseconds; now
        // 5,000,000 and elapsed 1,200,000 give 3,800,000.
        device.put("boot_t_ms", (System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        Reporter.putSafely("bluetoothDevice", device, DeviceInfoProvider::getBluetoothName);
        final TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A bound method reference evaluates telephonyManager at this line, so if it were null the
        // NullPointerException would be thrown here, before putSafely runs, while lambdas such as
        // the one for phone_type dereference it only when called.
        Reporter.putSafely("network_country_iso", device, telephonyManager::getNetworkCountryIso);
        Reporter.putSafely("network_operator", device, telephonyManager::getNetworkOperator);
        Reporter.putSafely("network_operator_name", device, telephonyManager::getNetworkOperatorName);
        Reporter.putSafely("phone_type", device, () -> getPhoneType(telephonyManager));
        Reporter.putSafely("sim_country_iso", device, telephonyManager::getSimCountryIso);
        Reporter.putSafely("sim_operator", device, telephonyManager::getSimOperator);
        Reporter.putSafely("sim_operator_name", device, telephonyManager::getSimOperatorName);
        Reporter.putSafely("sim_state", device, () -> getSimState(telephonyManager));
        Reporter.putSafely("icc_card", device, () -> hasIccCard(telephonyManager));

        Reporter.putSafely("totalBytes", device, DeviceInfoProvider::getTotalStorageBytes);
        Reporter.putSafely("freeBytes", device, DeviceInfoProvider::getFreeStorageBytes);
        final android.app.ActivityManager activityManager = (android.app.ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Memory values are put directly; any exception, including one from a null
        // ActivityManager, is dropped, leaving totalMemory and availMem out of the result.
        try {
            activityManager.getMemoryInfo(memoryInfo);

            device.put("totalMemory", memoryInfo.totalMem);
            device.put("availMem", memoryInfo.availMem);
        } catch (Exception ignored) {
        }
        // JVM heap figures in bytes and the processor count the runtime reports, as opposed to the
        // system-wide MemoryInfo above.
        final Runtime runtime = Runtime.getRuntime();
        Reporter.putSafely("availableProcessorsJVM", device, runtime::availableProcessors);
        Reporter.putSafely("freeMemoryJVM", device, runtime::freeMemory);
        Reporter.putSafely("maxMemoryJVM", device, runtime::maxMemory);
        Reporter.putSafely("totalMemoryJVM", device, runtime::totalMemory);
        Reporter.putSafely("java_vm_version", device, DeviceInfoProvider::getVmVersion);
        Reporter.putSafely("phones_count", device, () -> getPhoneCount(telephonyManager));
        device.put("rooted", RootDetector.isDeviceRooted());

        return device;
    }
}
