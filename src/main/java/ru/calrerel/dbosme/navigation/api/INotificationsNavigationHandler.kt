/*
 * Builds intents for notifications, either to open the chat or to open the navigation activity.
 */
package ru.calrerel.dbosme.navigation.api

import android.content.Context
import android.content.Intent

interface INotificationsNavigationHandler {

    fun getNavigateToChatIntent(context: Context): Intent

    /**
     * Every argument after context may be null, so implementations must build the intent without
     * them.
     */
    fun getNavigateToNavigationActivityIntent(
        context: Context,
        deepLink: String?,
        requestId: String?,
        isAuthorization: Boolean?
    ): Intent
}
