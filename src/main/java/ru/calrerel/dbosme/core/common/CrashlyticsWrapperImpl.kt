package ru.calrerel.dbosme.core.common

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends non-fatal errors and breadcrumb messages to Firebase Crashlytics.
 */
class CrashlyticsWrapperImpl : ICrashlyticsWrapper {
    override fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
