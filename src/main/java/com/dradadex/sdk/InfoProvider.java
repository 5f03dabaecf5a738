/*
 * Base for the SDK's data providers: each holds a type tag and a Context, returns a snapshot from
 * collect or collectTracking, and may react to activity and app-state hooks that do nothing by
 * default. collectByType picks between the two snapshots by mode, and createAll builds one
 * instance of each provider keyed by its type.
 */
package com.dradadex.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InfoProvider {
    public final Dradadex.Type type;
    public final Context context;

    public InfoProvider(final Dradadex.Type type, final Context context) {
        this.context = context;
        this.type = type;
    }

    /**
     * Both default snapshots are null; subclasses override the ones they support.
     */
    public Object collect() throws JSONException {
        return null;
    }

    public JSONObject collectTracking() throws JSONException {
        return null;
    }

    @Nullable
    public Object collectByType(final CollectionMode mode) throws JSONException {
        if (mode == CollectionMode.FINGERPRINT) {
            return collect();
        } else if (mode == CollectionMode.TRACKING) {
            return collectTracking();
        } else {
            return null;
        }
    }
    public static Map<Dradadex.Type, InfoProvider> createAll(final Context context) {
        // A HashMap with one entry per type key, so iteration order does not follow the order of
        // the puts.
        final Map<Dradadex.Type, InfoProvider> providers = new HashMap<>();
        providers.put(Dradadex.Type.OS, new OsInfoCollector(context));
        providers.put(Dradadex.Type.BATTERY, new BatteryInfoCollector(context));
        providers.put(Dradadex.Type.TOUCH_EVENT, new TouchCollector(context));
        providers.put(Dradadex.Type.NETWORK, new NetworkInfoProvider(context));
        providers.put(Dradadex.Type.MOTION, new MotionCollector(context));
        providers.put(Dradadex.Type.DEVICE, new DeviceInfoProvider(context));
        providers.put(Dradadex.Type.DRADADEX_INFO, new AppInfoCollector(context));
        providers.put(Dradadex.Type.DISPLAY_INFO, new DisplayInfoProvider(context));
        providers.put(Dradadex.Type.BLUETOOTH, new BluetoothInfoCollector(context));
        providers.put(Dradadex.Type.DEVICE_SETTINGS, new SettingsProvider(context));
        providers.put(Dradadex.Type.DRADADEX_INNER, new TrackingCollector(context));
        providers.put(Dradadex.Type.CPU, new CpuInfoCollector(context));
        providers.put(Dradadex.Type.SIGNALS, new ScreenshotProvider(context));
        return providers;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * These lifecycle hooks are empty here so subclasses override only the events they use.
     */
    public void onActivityCreated(final Activity activity) {}

    public void onActivityStopped(final Activity activity) {}

    public void onActivityPaused(final Activity activity) {}

    public void onResume() {}

    public void onStateChanged(AppVisibilityTracker.AppState newState) {}

    public void onPause() {}
}
