/*
 * Takes a snapshot of OS and build properties from android.os.Build plus the current locale,
 * written into one JSON object. It keeps no state beyond the context it reads the locale from.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OsInfoCollector extends InfoProvider {
    public OsInfoCollector(final Context context) {
        super(Dradadex.Type.OS, context);
    }

    @Override
    public JSONObject collect() throws JSONException {
        final JSONObject osInfo = new JSONObject();
        // systemVersion is the integer API level. release is the user-visible version string,
        // which releaseVersion repeats.
        osInfo.put("systemVersion", Build.VERSION.SDK_INT);
        osInfo.put("release", Build.VERSION.RELEASE);
        // defaultLocale holds only the language code of the JVM default (for example "en").
        // localeIdentifier holds the full Locale from the resource configuration, serialized
        // through its toString, for example "en_US".
        osInfo.put("defaultLocale", Locale.getDefault().getLanguage());
        osInfo.put("localeIdentifier", getLocale());
        osInfo.put("model", Build.MODEL);
        osInfo.put("board", Build.BOARD);
        osInfo.put("bootloader", Build.BOOTLOADER);
        osInfo.put("brand", Build.BRAND);
        osInfo.put("device", Build.DEVICE);
        osInfo.put("display", Build.DISPLAY);
        osInfo.put("fingerprint", Build.FINGERPRINT);
        osInfo.put("hardware", Build.HARDWARE);
        osInfo.put("id", Build.ID);
        osInfo.put("manufacturer", Build.MANUFACTURER);
        osInfo.put("product", Build.PRODUCT);
        osInfo.put("tags", Build.TAGS);
        osInfo.put("time", Build.TIME);
        osInfo.put("type", Build.TYPE);
        osInfo.put("user", Build.USER);
        osInfo.put("version_codename", Build.VERSION.CODENAME);
        osInfo.put("version_incremental", Build.VERSION.INCREMENTAL);
        osInfo.put("releaseVersion", Build.VERSION.RELEASE);
        osInfo.put("version_preview_sdk_int", Build.VERSION.PREVIEW_SDK_INT);
        osInfo.put("version_security_patch", Build.VERSION.SECURITY_PATCH);
        // Each ABI array is wrapped as a JSONArray, and either may be empty, such as the 64-bit
        // list on a device without 64-bit support.
        osInfo.put("supported_32_bit_abis", new JSONArray(Build.SUPPORTED_32_BIT_ABIS));
        osInfo.put("supported_64_bit_abis", new JSONArray(Build.SUPPORTED_64_BIT_ABIS));
        // getRadioVersion can return null, and "Unknown" is stored in that case.
        if (Build.getRadioVersion() == null) {
            osInfo.put("radioVersion", "Unknown");
        } else {
            osInfo.put("radioVersion", Build.getRadioVersion());
        }
        return osInfo;
    }

    public final Locale getLocale() {
        // From N the configuration holds a locale list whose first entry is the preferred one.
        // Earlier versions fall back to the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            return getContext().getResources().getConfiguration().locale;
        }
    }
}
