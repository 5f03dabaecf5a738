/*
 * Builds the payloads for repeated tracking calls and for the fingerprint call. Both start from a
 * common base of session, app and device identifiers, screen size, latencies and the error count.
 * It also records soft-keyboard height changes through one KeyboardHeightDetector per activity,
 * keyed by the activity's string. Those events are buffered until the next collectTracking call
 * drains them into its payload. onResume must run before collect or buildFingerprintStats, because
 * it fills the display metrics and opens the preferences they read.
 */
package com.dradadex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingCollector extends InfoProvider implements KeyboardHeightDetector.HeightListener {
    /**
     * Stays null until onResume runs, and collect and buildFingerprintStats dereference it.
     */
    public SharedPreferences prefs;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Marks the start of the first tracking window, and each collectTracking moves it forward to
     * that call's time.
     */
    public Long lastTrackTime = System.currentTimeMillis();
    /**
     * Keys come from Activity.toString(), so the lifecycle callbacks find the detector only if the
     * same activity yields the same string.
     */
    public final HashMap<String, KeyboardHeightDetector> layoutListeners = new HashMap<>();
    /**
     * Filled by onKeyboardHeightChanged and emptied by collectTracking.
     */
    public final List<JSONObject> keyboardEvents = new ArrayList<>();
    public int trackNumber = 0;

    public TrackingCollector(final Context context) {
        super(Dradadex.Type.DRADADEX_INNER, context);
    }

    @Override
    public void onKeyboardHeightChanged(final int height) throws JSONException {
        final JSONObject eventData = new JSONObject()
                .put("t", System.currentTimeMillis())
                .put("height", height);
        keyboardEvents.add(eventData);
    }

    @Override
    public Object collect() throws JSONException {
        final JSONObject data = buildBasePayload();
        data.put("t", System.currentTimeMillis());
        data.put("system", buildFingerprintStats());
        // The time is saved only after buildFingerprintStats has read last_fp_t. The payload
        // therefore carries the previous fingerprint's time, or -1 on the first one.
        prefs.edit().putLong("last_fp_t", System.currentTimeMillis()).apply();
        return data;
    }

    @Override
    public void onActivityCreated(final Activity activity) {
        KeyboardHeightDetector layoutListener = new KeyboardHeightDetector(activity, this);
        layoutListeners.put(activity.toString(), layoutListener);
    }

    /**
     * synchronized so that two concurrent calls cannot share one window or one track number.
     */
    @Override
    public synchronized JSONObject collectTracking() throws JSONException {
        final JSONObject data = buildBasePayload();
        final Long t1 = lastTrackTime;
        final Long t2 = System.currentTimeMillis();
        data.put("t1", t1);
        // t1 to t2 is the window since the previous call. Calls at 1000 and 6000 ms give t1 1000
        // and t2 6000, and the next window starts at 6000.
        data.put("t2", lastTrackTime = t2);
        data.put("appState", AppVisibilityTracker.getState().name().toLowerCase(Locale.ROOT));
        // Pre-increment numbers the first tracking payload 1.
        data.put("track_number", ++trackNumber);
        // The events are copied into a new JSONArray before the list is cleared, so the payload
        // keeps them.
        data.put("keyboard", new JSONArray(keyboardEvents));
        keyboardEvents.clear();
        JSONObject extraData = ExtraData.getInstance().toJson();
        // The extra key is added only when ExtraData holds at least one entry.
        if (extraData.length() > 0) {
            data.put("extra", extraData);
        }
        return data;
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        // Looks up the detector that onActivityCreated stored. An activity never seen there has no
        // entry, and the call then throws NullPointerException.
        layoutListeners.get(activity.toString()).startListening();
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        // Relies on the detector that onActivityCreated stored under the same activity string.
        layoutListeners.get(activity.toString()).stopListening();
    }

    @Override
    public void onResume() {
        // The metrics are refreshed on every resume, so width and height follow the current
        // default display. Until the first resume both are 0.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        prefs = getContext().getSharedPreferences(
                "DradadexSPref", Context.MODE_PRIVATE
        );
    }

    public final JSONObject buildBasePayload() throws JSONException {
        final JSONObject data = new JSONObject()
                .put("platform", "android")
                .put("is_mobile", true)
                .put("tid", SdkConfig.getSessionId())
                .put("sessionId", SdkConfig.getSessionId())
                .put("applicationId", SdkConfig.getAppId())
                .put("deviceId", DeviceIdentifiers.getDeviceId(getContext()))
                .put("androidId", DeviceIdentifiers.getAndroidId(getContext()))
                .put("mediaDrmId", DeviceIdentifiers.getDrmId())
                .put("gsfId", DeviceIdentifiers.getGsfId(getContext()))
                .put("deviceHash", DeviceIdentifiers.getHardwareHash(getContext()))
                .put("referrer", SdkConfig.getTeam())
                .put("apiuser", SdkConfig.getTeam())
                .put("version", "4.7.3")
                .put("width", displayMetrics.widthPixels)
                .put("height", displayMetrics.heightPixels);
        // This logs the payload before userId, the latencies and the error counter are added.
        DradadexLogger.logDebug(data.toString());
        if (SdkConfig.getUserId() != null) {
            data.put("userId", SdkConfig.getUserId());
        }
        if (ApiClient.getLastTrackDuration() != null) {
            data.put("trackingLatency", ApiClient.getLastTrackDuration());
        }
        // A fingerprint duration of 0 counts as none recorded, whereas the tracking duration uses
        // null for that.
        if (ApiClient.getLastFingerprintDuration() != 0L) {
            data.put("fpLatency", ApiClient.getLastFingerprintDuration());
        }
        data.put("_errorCounter", Counters.getInstance().getErrorCount());
        return data;
    }

    public final JSONObject buildFingerprintStats() throws JSONException {
        // fp_count_fail is the in-process counter. last_fp_t comes from the preferences file, so
        // it survives restarts and is -1 when never saved.
        return new JSONObject()
                .put("fp_count_fail", Counters.getInstance().getFingerprintFailCount())
                .put("last_fp_t", prefs.getLong("last_fp_t", -1L))
                .put("fp_history", FingerprintHistory.getHistory());
    }
}
