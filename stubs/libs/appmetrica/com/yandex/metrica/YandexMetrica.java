// Stand-in for AppMetrica's YandexMetrica (AppMetrica SDK): no metrics service here. It keeps the activation and the
// profile id, and reports events only once activated, to no server: they stay in the process's log.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private static YandexMetricaConfig config;
    private static String profileId;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        if (config != null) {
            Log.i("AppMetrica", eventName + " " + attributes + " profile " + profileId);
        }
    }

    public static void setUserProfileID(String id) {
        profileId = id;
    }
}
