/*
 * Applies configuration sent by the server and restores it from shared preferences on later
 * starts. applyConfig puts each config entry into SdkConfig and the preferences, along with an
 * expiry time and the ignored data types. loadCachedConfig reads those back only while the expiry
 * time is still ahead. Both catch every exception, so steps done before a failure stay in effect.
 */
package com.dradadex.sdk

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

internal object ConfigLoader {
    @JvmStatic
    fun applyConfig(data: JSONObject) {
        // Payloads without a config object are skipped entirely, so the cached expiry, ignored
        // types and values stay as they were.
        if (!data.has("config")) {
            return
        }

        try {
            val configurationTimeToLive: Long = data.getLong("config_ttl")
            // The expiry is an absolute wall-clock time: a TTL of 3600000 read at time 1000 gives
            // 3601000, and loadCachedConfig compares that against the current time.
            val configurationExpiryTime: Long = System.currentTimeMillis() + configurationTimeToLive
            val editor: SharedPreferences.Editor = SdkConfig.preferences.edit()
            editor.putLong("DRADADEX_CONFIG_EXPIRATION_T", configurationExpiryTime)
            val disabledType_strings: JSONArray = data.getJSONArray("ignored_data")
            val disabledType_ignoredData: Set<String> = Utils.toStringSet(disabledType_strings)
            editor.putStringSet("DRADADEX_IGNORED_DATA", disabledType_ignoredData)
            val configs: JSONObject = data.getJSONObject("config")
            val keys: Iterator<String> = configs.keys()

            while (keys.hasNext()) {
                val key: String = keys.next()
                val value: String = configs.getString(key)
                // ConfigurationKey.valueOf throws on an unknown key, which ends the loop before
                // editor.apply. Values already set in SdkConfig then stay in memory, but none of
                // this payload is persisted.
                SdkConfig.setConfigValue( value =  value, key = ConfigurationKey.valueOf(key))
                // Stored under the enum name, so loadCachedConfig finds it by key.name.
                editor.putString(key, value)
            }
            editor.apply()
        } catch (e: Exception) {
            DradadexLogger.logException("Cannot apply dynamic configuration", e)
        }
    }

    internal fun loadCachedConfig() {
        try {
            val expirationTime: Long =
                    SdkConfig.preferences.getLong("DRADADEX_CONFIG_EXPIRATION_T", 0)

            // A missing expiry reads as 0, which is in the past, so nothing is restored until
            // applyConfig has stored an expiry.
            if (expirationTime < System.currentTimeMillis()) {
                return
            }

            for (key in ConfigurationKey.values()) {
                if (!SdkConfig.preferences.contains(key.name)) {
                    continue
                }

                val value: String? = SdkConfig.preferences.getString(key.name, null)

                if (value != null) {
                    SdkConfig.setConfigValue(key, value)
                }
            }

            val ignoredData: Set<String>? =
                    SdkConfig.preferences.getStringSet("DRADADEX_IGNORED_DATA", null)

            // An unknown type name throws here and the exception is swallowed, which skips the
            // remaining types; the config values above are already applied.
            ignoredData?.map { Dradadex.Type.valueOf(it) }?.forEach { SdkConfig.ignoreType(it) }
            
        } catch (e: Exception) {
             //do nothing
        }
    }
}
