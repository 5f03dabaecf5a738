/*
 * Runs a process-wide singleton that gathers data from InfoProvider collectors and sends it as
 * fingerprint or tracking events. start() loads config, builds the collectors, creates a
 * background HandlerThread and its Handler, sends a first fingerprint and schedules periodic
 * tracking; from then on every send, retry and captcha call is posted to that handler, and
 * listener callbacks go to a main-thread handler. Activity and app-state events reach the
 * collectors only once started. The CircuitBreaker singleton's tripped flag gates sending, and
 * activateCircuitBreaker schedules its reset.
 */
package com.dradadex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dradadex.sdk.exc.DradadexInitializationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Dradadex {
    public static final Dradadex instance = new Dradadex();

    public static Dradadex getInstance() {
        return instance;
    }

    /**
     * Kinds of collected data. The lowercase name is the payload key, except DRADADEX_INNER, whose
     * fields go to the top level.
     */
    public enum Type {
        OS, BATTERY, TOUCH_EVENT, NETWORK, MOTION, DEVICE, DRADADEX_INFO, DISPLAY_INFO, BLUETOOTH,
        DEVICE_SETTINGS, DRADADEX_INNER, CPU, SIGNALS
    }

    /**
     * Set by pause and resume; it only stops the periodic tracking task, while forced,
     * state-driven and retry sends still run.
     */
    public boolean paused = false;

    public String getSdkVersion() {
        return "4.7.3";
    }

    public void setProperty(ConfigurationKey key, String value) {
        SdkConfig.setConfigValue(key, value);
    }

    public boolean isRunning() {
        return started && !paused;
    }

    public void pause() {
        paused = true;
        if (started) {
            stopPeriodicTracking();
        }
    }

    public void resume() {
        paused = false;
        if (started) {
            // The periodic task is posted at once rather than after an interval, so tracking is
            // checked immediately on resume.
            startPeriodicTracking();
        }
    }

    public void forceSendFingerprint() {
        sendEvent(CollectionMode.FINGERPRINT);
    }

    public void forceSendTracking() {
        sendEvent(CollectionMode.TRACKING);
    }

    public Context context; // Note: this can be possible memory leak
    /**
     * Maps each Dradadex.Type to its InfoProvider; built once in start by initCollectors and null
     * before then.
     */
    public Map collectors;
    /**
     * Set in start and never cleared; the lifecycle forwards check it, so events arriving before
     * start are dropped.
     */
    public boolean started = false;
    /**
     * Created in start on DradadexHandlerThread; every send and network call runs on it, so
     * sendEvent and the captcha methods need start to have run first.
     */
    public Handler backgroundHandler;
    /**
     * Main-looper handler, created in start, that delivers listener callbacks on the UI thread.
     */
    public Handler mainHandler;
    public String sessionId;
    /**
     * Wall-clock millis of the last send attempt, set before the request, so a failed send still
     * counts; 0 means none yet.
     */
    public Long lastFingerprintTime = 0L;
    public Long lastTrackTime = 0L;
    public DradadexAlertsListener alertsListener;

    public Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Only the first non-null context is kept; later calls leave it unchanged.
        if (instance.context != null) {
            // do not replace the context with new one
            return;
        }
        instance.context = context;
    }

    /**
     * Types returned by getIgnoredTypes are removed from the map and paused. Only the providers
     * left are resumed and collected from. requireNonNull throws if a listed type has no provider.
     */
    private void initCollectors() {
        collectors = InfoProvider.createAll(context);
        for (Dradadex.Type type : SdkConfig.getIgnoredTypes()) {
            InfoProvider provider = (InfoProvider) collectors.remove(type);
            Objects.requireNonNull(provider).onPause();
        }
        for (Object o : collectors.values()) {
            InfoProvider provider = (InfoProvider) o;
            provider.onResume();
        }
    }

    /**
     * Synchronized, so two gatherings never run at once on this instance.
     */
    public final synchronized JSONObject gatherData(CollectionMode collectionMode) {
        JSONObject json = new JSONObject();
        try {
            Map futureData = new HashMap<>();
            for (Object o : collectors.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // Every collector runs on the ThreadPool in parallel; the results are then read
                // one at a time in map order.
                futureData.put(e.getKey(), ThreadPool.submitTask(() -> collectData(e, collectionMode)));
            }
            for (Object o : futureData.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                Object obj;
                try {
                    // Each future gets up to 2 seconds from when its own wait starts, so with five
                    // slow collectors the total can approach 10 seconds; a timeout, a failure or a
                    // null result leaves that type out of the payload.
                    obj = ((Future) e.getValue()).get(2, TimeUnit.SECONDS);
                    if (obj == null) continue;
                } catch (Exception ex) {
                    DradadexLogger.logException("Cannot gather data for " + e.getKey(), ex);
                    continue;
                }
                // The key is the lowercase enum name, e.g. BATTERY becomes "battery";
                // DRADADEX_INNER's fields are copied to the top level instead, and a clashing key
                // overwrites what was there.
                String typeName = ((Dradadex.Type) e.getKey()).name().toLowerCase();
                if (typeName.equals(Dradadex.Type.DRADADEX_INNER.name().toLowerCase())) {
                    JSONObject obj_j = (JSONObject) obj;
                    for (Iterator<String> it = obj_j.keys(); it.hasNext(); ) {
                        String key = it.next();
                        json.put(key, obj_j.get(key));
                    }
                } else {
                    json.put(typeName, obj);
                }
            }
        } catch (Exception ex) {
            DradadexLogger.reportError(
                    "Error gather data for " + (collectionMode == CollectionMode.FINGERPRINT ? "Fingerprint" : "Track"),
                    ex);
            Counters.getInstance().incrementErrorCount();
        }

        return json;
    }

    private void sendEventAsync(CollectionMode mode) {
        //  it's already in background thread here
        sendEventNow(mode);
    }

    public void onActivityCreated(Activity activity) {
        if (!isStarted()) {
            return;
        }
        // Forwarding is skipped until start has built the collectors.
        for (Object o : collectors.values()) {
            InfoProvider provider = (InfoProvider) o;
            provider.onActivityCreated(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        if (!isStarted()) {
            return;
        }
        for (Object o : collectors.values()) {
            InfoProvider provider = (InfoProvider) o;
            provider.onActivityStopped(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        if (!isStarted()) {
            return;
        }
        for (Object o : collectors.values()) {
            InfoProvider provider = (InfoProvider) o;
            provider.onActivityPaused(activity);
        }
    }

    public void sendEvent(CollectionMode collectionMode) {
        // Only queues the send; collection and upload happen later on the background thread, in
        // posting order.
        backgroundHandler.post(() -> this.sendEventAsync(collectionMode));
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Default alert listener that start installs when none was set; it does nothing.
     */
    public static void logAlert(String sessionId) {
    }

    private void notifyAlert(String sessionId) {
        this.alertsListener.handle(sessionId);
    }

    public void updateSessionId(String sessionId) {
        // The new id is stored at once on the calling thread, and the alerts listener is then told
        // on the main thread.
        this.sessionId = sessionId;
        this.mainHandler.post(() -> notifyAlert(sessionId));
    }

    public boolean isStarted() {
        return started;
    }

    private void sendFingerprintDelayed() {
        sendEventNow(CollectionMode.FINGERPRINT);
    }

    /**
     * Runs on the calling thread and blocks through collection and upload; a tripped breaker drops
     * the event without gathering or retrying it.
     */
    public final void sendEventNow(CollectionMode collectionMode) {
        if (CircuitBreaker.getInstance().getTripped()) {
            return;
        }
        JSONObject data = gatherData(collectionMode);
        if (collectionMode == CollectionMode.TRACKING) {
            lastTrackTime = System.currentTimeMillis();
            ApiClient.sendTrack(data);
        }
        if (collectionMode == CollectionMode.FINGERPRINT) {
            lastFingerprintTime = System.currentTimeMillis();
            ApiClient.sendFingerprint(data);
        }
    }

    public void activateCircuitBreaker() {
        // The delay is MAX_REQUEST_DELAY in millis scaled by Utils.randomFloat(0.2, 2.0); for
        // 10000 ms and a factor of 0.5, the breaker resets after 5000 ms on the background thread.
        int delayMillis = Math.round(
                Utils.parseSecondsToMillis(SdkConfig.getConfigValue(ConfigurationKey.MAX_REQUEST_DELAY)) *
                        Utils.randomFloat(0.2f, 2.0f)
        );
        backgroundHandler.postDelayed(CircuitBreaker.getInstance()::reset, delayMillis);
        DradadexLogger.logError("CircuitBreaker is Active - all requests are blocked for " + delayMillis + " milliseconds");
    }

    public void onAppStateChanged(AppVisibilityTracker.AppState state) {
        if (!isStarted()) {
            return;
        }

        for (Object o : collectors.values()) {
            InfoProvider provider = (InfoProvider) o;
            provider.onStateChanged(state);
        }

        // Returning to the foreground resends a fingerprint only if one was already attempted and
        // is older than FINGERPRINT_MIN_INTERVAL; the first fingerprint comes from start.
        if (state == AppVisibilityTracker.AppState.FOREGROUND_VISIBLE) {
            long fingerprintInterval = Utils.parseSecondsToMillis(
                    SdkConfig.getConfigValue(ConfigurationKey.FINGERPRINT_MIN_INTERVAL)
            );
            if (lastFingerprintTime != 0 && System.currentTimeMillis() - lastFingerprintTime > fingerprintInterval) {
                sendEvent(CollectionMode.FINGERPRINT);
            }
        }

        // Going to the background always triggers a tracking send, whatever the timing.
        if (state == AppVisibilityTracker.AppState.BACKGROUND) {
            sendEvent(CollectionMode.TRACKING);
        }
    }

    /**
     * Example: with a 30000 ms minimum and a last track of 800 ms, period becomes max(30000,
     * 48000) = 48000, under the 300000 cap, so a track is sent only if 48000 ms have passed since
     * lastTrackTime.
     */
    public void trackIfDue() {
        int defaultPeriod = Utils.parseSecondsToMillis(SdkConfig.getConfigValue(ConfigurationKey.TRACKING_MIN_INTERVAL));
        int period = defaultPeriod;
        Integer lastTrackDuration = ApiClient.getLastTrackDuration();
        if (lastTrackDuration != null) {
            // At least 60 times the last track duration, capped at five minutes
            period = Math.min(Math.max(period, lastTrackDuration * 60), 300000);
        }
        DradadexLogger.logDebug("period:" + period);
        if (System.currentTimeMillis() - lastTrackTime >= period) {
            sendEvent(CollectionMode.TRACKING);
        }
    }

    /**
     * Self-rescheduling loop on the background handler; start and resume post it and pause removes
     * it.
     */
    public final Runnable periodicTrackTask = new Runnable() {
        @Override
        public void run() {
            int interval = Utils.parseSecondsToMillis(SdkConfig.getConfigValue(ConfigurationKey.TRACKING_INACTIVE_INTERVAL));
            // Rescheduled before any check, so the early return while in the background still
            // keeps the loop alive; the interval is read again on each run, so config changes
            // apply from the next cycle.
            backgroundHandler.postDelayed(this, interval);
            if (AppVisibilityTracker.getState() == AppVisibilityTracker.AppState.BACKGROUND) {
                return;
            }
            // This gate uses TRACKING_INACTIVE_INTERVAL, and trackIfDue then applies its own
            // period on top.
            if (System.currentTimeMillis() - lastTrackTime >= interval) {
                Dradadex.this.trackIfDue();
            }
        }
    };

    public void stopPeriodicTracking() {
        backgroundHandler.removeCallbacks(periodicTrackTask);
    }

    public void startPeriodicTracking() {
        backgroundHandler.post(periodicTrackTask);
    }

    public void scheduleFingerprintRetry() {
        // Used after a failed fingerprint: the wait is MAX_REQUEST_DELAY times
        // Utils.randomFloat(1.0, 10.0), e.g. 10000 ms with a factor of 3 gives 30000 ms; the retry
        // then sends directly, since it already runs on the background thread.
        int delayMillis = Math.round(
                Utils.parseSecondsToMillis(SdkConfig.getConfigValue(ConfigurationKey.MAX_REQUEST_DELAY)) *
                        Utils.randomFloat(1.0f, 10.0f)
        );
        backgroundHandler.postDelayed(() -> sendFingerprintDelayed(), delayMillis);
    }

    public void fetchCaptcha(DradadexCaptchaListener callback) {
        backgroundHandler.post(() -> fetchCaptchaAsync(callback));
    }

    /**
     * The network work stays on the background thread; success and any exception go to the
     * listener on the main thread.
     */
    private void fetchCaptchaAsync(DradadexCaptchaListener callback) {
        try {
            ApiClient.CaptchaChallenge challenge = ApiClient.fetchCaptcha();
            mainHandler.post(() -> notifyCaptchaSuccess(callback, challenge));
        } catch (Exception e) {
            mainHandler.post(() -> notifyCaptchaError(callback, e));
        }
    }

    public static void notifyCaptchaSuccess(DradadexCaptchaListener callback, ApiClient.CaptchaChallenge challenge) {
        callback.onSuccess(challenge.captchaId, challenge.picture);
    }

    public static void notifyCaptchaError(DradadexCaptchaListener callback, Exception e) {
        callback.onError(e);
    }

    public void verifyCaptcha(String captchaId, String answer, DradadexCaptchaVerificationListener callback) {
        backgroundHandler.post(() -> verifyCaptchaAsync(captchaId, answer, callback));
    }

    /**
     * Same pattern as fetchCaptchaAsync; the raw server reply string is passed to onSuccess.
     */
    private void verifyCaptchaAsync(String captchaId, String answer, DradadexCaptchaVerificationListener callback) {
        try {
            String response = ApiClient.verifyCaptcha(captchaId, answer);
            mainHandler.post(() -> notifyCaptchaVerificationSuccess(callback, response));
        } catch (Exception e) {
            mainHandler.post(() -> notifyCaptchaVerificationError(callback, e));
        }
    }

    public static void notifyCaptchaVerificationSuccess(DradadexCaptchaVerificationListener callback, String response) {
        callback.onSuccess(response);
    }

    public static void notifyCaptchaVerificationError(DradadexCaptchaVerificationListener callback, Exception e) {
        callback.onError(e);
    }


    /**
     * Runs on a ThreadPool thread; the entry's value must be an InfoProvider.
     */
    public static Object collectData(Map.Entry e, CollectionMode collectionMode) throws JSONException {
        return ((InfoProvider) e.getValue()).collectByType(collectionMode);
    }

    /**
     * Installed on DradadexHandlerThread, so an exception escaping a posted task is logged through
     * DradadexLogger.
     */
    public final Thread.UncaughtExceptionHandler createExceptionHandler() {
        return (t, e) -> handleUncaughtException(t, e);
    }

    public static void handleUncaughtException(Thread t, Throwable e) {
        DradadexLogger.logException("UncaughtException", e);
    }

    public void setAlertsListener(DradadexAlertsListener callback) {
        this.alertsListener = callback;
    }

    /**
     * Order matters. Config must load before collectors are filtered, and backgroundHandler must
     * exist before the first sendEvent. Throws DradadexInitializationException if there is no
     * context.
     */
    public void start(String apiKeyOrToken) {
        if (context == null) {
            throw new DradadexInitializationException();
        }
        SdkConfig.init(apiKeyOrToken);
        initCollectors();
        if (alertsListener == null) {
            alertsListener = (sessionId) -> logAlert(sessionId);
        }
        // A single looper thread runs all sends, retries and captcha calls one after another.
        HandlerThread backgroundThread = new HandlerThread("DradadexHandlerThread");
        backgroundThread.setUncaughtExceptionHandler(createExceptionHandler());
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        started = true;

        // The first fingerprint goes out at once, while the first periodic tracking check waits
        // one TRACKING_INACTIVE_INTERVAL.
        sendEvent(CollectionMode.FINGERPRINT);
        String trackInterval = SdkConfig.getConfigValue(ConfigurationKey.TRACKING_INACTIVE_INTERVAL);
        backgroundHandler.postDelayed(periodicTrackTask, Utils.parseSecondsToMillis(trackInterval));
        mainHandler = new Handler(context.getMainLooper());
        // The activities and the app's state reach the collectors and the tracking from here on.
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(AppVisibilityTracker.INSTANCE);

        DradadexLogger.logDebug("Dradadex started with sessionId=" + SdkConfig.getSessionId());
    }
}
