/*
 * Declares the navigation actions shared by all screens: back and up moves, and opening system
 * settings, a phone call, an external URL, a store page or a share sheet.
 */
package ru.calrerel.dbosme.navigation.api

import android.content.Context

import androidx.fragment.app.Fragment

interface IBaseNavigator {
    fun popBackStack(fragment: Fragment)
    fun navigateUp(fragment: Fragment)
    fun navigateToPhoneSetting(context: Context)
    fun navigateToPhoneCall(context: Context, phoneNumber: String)
    fun navigateToAppSettings(fragment: Fragment)
    fun navigateToExternalUrl(fragment: Fragment, url: String, navigationSource: String?)
    /**
     * requestClean and deepLink default to false, so callers may pass only the fragment and screen
     * name.
     */
    fun navigateBackToScreen(fragment: Fragment, screenName: String, requestClean: Boolean = false, deepLink: Boolean = false)
    fun navigateToAppInStore(context: Context, marketUrl: String, fallbackUrl: String)
    fun navigateToShareText(context: Context, shareText: String, chooserTitle: CharSequence?)
}
