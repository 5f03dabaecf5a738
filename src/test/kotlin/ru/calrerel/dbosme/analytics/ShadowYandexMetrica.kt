/*
 * Robolectric shadow of AppMetrica's static API that keeps reported events and the user profile id
 * in memory instead of sending them.
 */
package ru.calrerel.dbosme.analytics

import com.yandex.metrica.YandexMetrica
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Catches what the app reports to AppMetrica. Use with instrumentedPackages = ["com.yandex.metrica"].
 */
@Implements(YandexMetrica::class)
class ShadowYandexMetrica {
    companion object {
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        var profileId: String? = null

        /**
         * Replaces the class's static initializer with a no-op, so the real one never runs under
         * the shadow.
         */
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit

        @JvmStatic
        @Implementation
        fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
            // A null attribute map is stored as an empty one.
            events += eventName to attributes.orEmpty()
        }

        @JvmStatic
        @Implementation
        fun setUserProfileID(id: String?) {
            profileId = id
        }
    }
}
