/*
 * Holds process-wide SDK settings: string-valued configuration entries built with defaults when
 * the object is first used, the app, user and team identifiers, the ignored collector types and a
 * session id. init(team) must run before anything reads sPref or preferences. It opens the shared
 * preferences, loads or creates the persisted app id, and then asks ConfigLoader for the cached
 * configuration.
 */
package com.dradadex.sdk

import android.content.Context
import android.content.SharedPreferences

internal object SdkConfig {

    val configuration: Map<ConfigurationKey, ConfigurationValue>

    lateinit var sPref: SharedPreferences

    @JvmStatic
    var appId: String? = null

    @JvmStatic
    var userId: String? = null

    @JvmStatic
    var team: String? = null

    @JvmStatic
    val ignoredTypes: MutableSet<Dradadex.Type> = mutableSetOf()

    /**
     * The id is generated when the object is initialized, and only this object can reassign it, so
     * every reader in the process sees the same value.
     */
    @JvmStatic
    var sessionId: String = SessionIds.generateSessionId()
        private set

    init {
        configuration = createDefaultConfiguration()
    }

    val preferences: SharedPreferences get() = sPref

    /**
     * Values are returned as strings and parsed by callers. The !! throws for a key missing from
     * the map, though every key listed in createDefaultConfiguration is present.
     */
    @JvmStatic
    fun getConfigValue(key: ConfigurationKey): String = configuration[key]!!.value

    @JvmStatic
    fun setConfigValue(key: ConfigurationKey, value: String) {
        configuration[key]!!.setValue(value)
    }

    @JvmStatic
    fun ignoreType(type: Dradadex.Type) {
        ignoredTypes.add(type)
    }

    @JvmStatic
    fun init(team: String) {
        val context = Dradadex.getInstance().context

        // This is assigned first because loadAppId reads it.
        sPref = context.getSharedPreferences("DradadexSPref", Context.MODE_PRIVATE)

        this.team = team
        appId = loadAppId()

        ConfigLoader.loadCachedConfig()
    }

    @JvmStatic
    fun isDebugLogEnabled(): Boolean {
        // Unlike getConfigValue, this uses a safe call, so a missing entry reads as disabled
        // rather than throwing.
        return configuration[ConfigurationKey.DEBUG_LOG]?.value == "enabled"
    }

    private fun createDefaultConfiguration(): Map<ConfigurationKey, ConfigurationValue> {

        val entries = listOf(

            ConfigurationValue(ConfigurationKey.SERVER_BASE_URL, "https://session.tracking.example", ValueTypes.string()),
            ConfigurationValue(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX, "/v2/fingerprint", ValueTypes.string()),
            ConfigurationValue(ConfigurationKey.SERVER_TRACKING_SUFFIX, "/v2/tracking_b", ValueTypes.string()),
            ConfigurationValue(ConfigurationKey.SERVER_LOGEVENT_SUFFIX, "/v2/logevent", ValueTypes.string()),
            ConfigurationValue(ConfigurationKey.SERVER_CONNECTION_TIMEOUT, "30", ValueTypes.integer()),
            ConfigurationValue(ConfigurationKey.SERVER_READ_TIMEOUT, "30", ValueTypes.integer()),

            ConfigurationValue(ConfigurationKey.MAX_REQUEST_DELAY, "10", ValueTypes.integer()),
            ConfigurationValue(ConfigurationKey.MAX_RETRIES_COUNT, "5", ValueTypes.integer()),

            ConfigurationValue(ConfigurationKey.FINGERPRINT_MIN_INTERVAL, "14400", ValueTypes.integer()),
            ConfigurationValue(ConfigurationKey.TRACKING_MIN_INTERVAL, "10", ValueTypes.integer()),
            ConfigurationValue(ConfigurationKey.TRACKING_INACTIVE_INTERVAL, "60", ValueTypes.integer()),
            ConfigurationValue(ConfigurationKey.SENSORS_INTERVAL, "3", ValueTypes.integer()),
            ConfigurationValue(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD, "0.01", ValueTypes.decimal()),

            ConfigurationValue(ConfigurationKey.LOG_SENT_DATA, "disabled", ValueTypes.toggle()),
            ConfigurationValue(ConfigurationKey.DEBUG_LOG, "disabled", ValueTypes.toggle())
        )

        return entries.associateBy { it.key }
    }

    private fun loadAppId(): String {
        // A stored id is reused across launches. A missing or null entry falls through to a newly
        // generated id, which is then written back with apply().
        if (sPref.contains("app_id")) {
            sPref.getString("app_id", null)?.let { return it }
        }
        return SessionIds.generateSessionId().also {
            sPref.edit().putString("app_id", it).apply()
        }
    }
}
