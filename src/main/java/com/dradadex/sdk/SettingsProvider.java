/*
 * Reads a fixed set of global and secure system settings and returns them as a JSONObject.
 * getGlobalSetting and getSecureSetting read a key from their table and convert it by SettingType;
 * a missing setting gives null, and org.json then leaves that key out of the result.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsProvider extends InfoProvider {
    public enum SettingType {
        INT, STRING, FLOAT, BOOLEAN
    }

    public SettingsProvider(Context context) {
        super(Dradadex.Type.DEVICE_SETTINGS, context);
    }

    public final Object getGlobalSetting(String key, SettingType type) {
        try {
            switch (type) {
                case FLOAT:
                    return Settings.Global.getFloat(getContext().getContentResolver(), key);
                case BOOLEAN:
                    final String rawBoolean = Settings.Global.getString(getContext().getContentResolver(), key);
                    // Reads the raw string, so "1" is true, any other stored value is false, and
                    // an absent key is null rather than false.
                    return rawBoolean != null ? rawBoolean.equals("1") : null;
                case STRING:
                    return Settings.Global.getString(getContext().getContentResolver(), key);
                case INT:
                    // Float and int reads throw SettingNotFoundException when the key is missing
                    // or its value does not parse, which ends in null below.
                    return Settings.Global.getInt(getContext().getContentResolver(), key);
            }
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return null;
    }

    public final Object getSecureSetting(String key, SettingType type) {
        try {
            switch (type) {
                case FLOAT:
                    return Settings.Secure.getFloat(getContext().getContentResolver(), key);
                case BOOLEAN:
                    final String rawBoolean = Settings.Secure.getString(getContext().getContentResolver(), key);
                    return rawBoolean != null ? rawBoolean.equals("1") : null;
                case STRING:
                    return Settings.Secure.getString(getContext().getContentResolver(), key);
                case INT:
                    return Settings.Secure.getInt(getContext().getContentResolver(), key);
            }
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return null;
    }

    @Override
    public JSONObject collect() throws JSONException {
        final JSONObject settings = new JSONObject();
        // Each key is read from the table and with the type it is stored as; only these five
        // settings are reported.
        settings.put("accessibility_enabled", getSecureSetting("accessibility_enabled", SettingType.BOOLEAN));
        settings.put("enabled_accessibility_services", getSecureSetting("enabled_accessibility_services", SettingType.STRING));
        settings.put("install_non_market_apps", getSecureSetting("install_non_market_apps", SettingType.BOOLEAN));
        settings.put("development_settings_enabled", getGlobalSetting("development_settings_enabled", SettingType.BOOLEAN));
        settings.put("http_proxy", getGlobalSetting("http_proxy", SettingType.STRING));
        return settings;
    }
}
