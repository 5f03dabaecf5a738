/*
 * Replaces FirebaseCrashlytics in Robolectric tests so reports can be read back. recordException
 * and log append to two lists kept in the companion, and getInstance returns a FirebaseCrashlytics
 * built by reflection. Those lists are static and outlive a single test, so a caller must clear
 * them before it asserts on counts.
 */
package ru.calrerel.dbosme.core.common

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Catches what the app sends to Crashlytics (no Firebase project is set up in tests). Use with
 * instrumentedPackages = ["com.google.firebase.crashlytics"].
 */
@Implements(FirebaseCrashlytics::class)
class ShadowFirebaseCrashlytics {

    @Implementation
    fun recordException(throwable: Throwable) {
        recorded += throwable
    }

    @Implementation
    fun log(message: String) {
        logs += message
    }

    companion object {
        /**
         * Shared by every shadowed instance. Nothing in this class ever clears it.
         */
        val recorded = mutableListOf<Throwable>()
        val logs = mutableListOf<String>()

        /**
         * Calls the constructor that takes a CrashlyticsCore and passes null, so no Firebase app
         * is needed. The two shadowed methods never read that core.
         */
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseCrashlytics = ReflectionHelpers.callConstructor(
            FirebaseCrashlytics::class.java,
            ClassParameter(Class.forName("com.google.firebase.crashlytics.internal.common.CrashlyticsCore"), null),
        )
    }
}
