/*
 * Navigates along three routes. The fragment's Jetpack NavController handles popping, moving up
 * and handing results back. System Intents started on a Context open the store, settings, phone
 * calls and sharing. The host context, cast to OnNavigationListener, opens app-level screens.
 * Results move as ContractResult key/value pairs written into a back-stack entry's
 * SavedStateHandle, so the owning screen can read them once it is current again. Methods that cast
 * the context need a host implementing OnNavigationListener; otherwise the cast throws
 * ClassCastException.
 */
package ru.calrerel.dbosme.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

open class BaseNavigator : IBaseNavigator {

    override fun navigateBackToScreen(fragment: Fragment, screenName: String, requestClean: Boolean, deepLink: Boolean) {
        // requestClean is passed as the inclusive flag, so true also pops navigationFragment
        // itself. When deepLink is set, the method stops after this pop.
        navigateUpToDestination(fragment, R.id.navigationFragment, requestClean)

        if (!deepLink) {
            (fragment.requireContext() as OnNavigationListener).onNavigation(
                when {
                    // Example: a screenName equal to Screen.PRODUCTS.value opens PRODUCTS_LIST,
                    // and any unmatched name falls back to MAIN_SCREEN.
                    screenName == Screen.NOTIFICATION_HISTORY.value -> NavigationType.MAIN_SCREEN_TO_NOTIFICATIONS_HISTORY
                    screenName == Screen.PRODUCTS.value -> NavigationType.PRODUCTS_LIST
                    else -> NavigationType.MAIN_SCREEN
                },
            )
        }
    }

    override fun navigateToAppInStore(context: Context, marketUrl: String, fallbackUrl: String) {
        val marketIntent = Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse(marketUrl)
        }

        // When no app handles the market URL, the fallback URL is opened instead. If that also has
        // no handler, its ActivityNotFoundException propagates to the caller.
        try {
            context.startActivity(marketIntent)
        } catch (ignore: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(fallbackUrl),
                ),
            )
        }
    }

    override fun navigateToAppSettings(fragment: Fragment) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", fragment.requireActivity().packageName, null),
        )
        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
    }

    override fun navigateToExternalUrl(fragment: Fragment, url: String, navigationSource: String?) {
        if (navigationSource == Screen.NOTIFICATION_HISTORY.value) navigateUp(fragment)

        (fragment.requireContext() as OnNavigationListener).onNavigation(
            NavigationType.EXTERNAL_WEB,
            Bundle().apply {
                // The URL's key is the enum's toString text, so the receiver must read it with
                // NavigationType.EXTERNAL_WEB.toString().
                putString(NavigationType.EXTERNAL_WEB.toString(), url)
                putString("deeplink.redirect.from.screen", navigationSource)
            },
        )
    }

    override fun navigateToPhoneCall(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_CALL)
        // Uri.parse adds no scheme, so phoneNumber must already be a full tel: URI. ACTION_CALL
        // dials directly and throws SecurityException without the call permission.
        intent.data = Uri.parse(phoneNumber)

        context.startActivity(intent)
    }

    override fun navigateToPhoneSetting(context: Context) {
        val intentSetting = Intent(Settings.ACTION_SETTINGS)
        intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intentSetting)
    }

    override fun navigateToShareText(context: Context, shareText: String, chooserTitle: CharSequence?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }

        // A null chooserTitle leaves the system chooser with its default title.
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    override fun navigateUp(fragment: Fragment) {
        fragment.findNavController().navigateUp()
    }

    /**
     * Returns popBackStack's result, which is false when destinationId is not on the back stack
     * and nothing was popped.
     */
    fun navigateUpToDestination(fragment: Fragment, destinationId: Int, inclusive: Boolean = false) =
        fragment.findNavController().popBackStack(destinationId, inclusive)

    override fun popBackStack(fragment: Fragment) {
        fragment.findNavController().popBackStack()
    }

    fun <T> setResult(fragment: Fragment, destinationId: Int, result: ContractResult<T>) {
        // getBackStackEntry throws IllegalArgumentException when destinationId is not on the back
        // stack.
        fragment.findNavController()
            .getBackStackEntry(destinationId)
            .savedStateHandle[result.key] = result.result
    }

    fun <T> setResultAndNavigateUpToDestination(
        fragment: Fragment,
        destinationId: Int,
        contractResult: ContractResult<T>,
        inclusive: Boolean = false,
    ): Boolean {
        setResult(fragment, destinationId, contractResult)
        // With inclusive false, the destination entry stays and becomes current, already holding
        // the result.
        return navigateUpToDestination(fragment, destinationId, inclusive)
    }

    fun <T> setResultAtPreviousEntry(fragment: Fragment, result: ContractResult<T>) {
        // At the root there is no previous entry, so the result is silently dropped.
        fragment.findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set(result.key, result.result)
    }

    fun <T> closeFlowWithResult(fragment: Fragment, destinationId: Int, result: ContractResult<T>) {
        // Pops back to the flow's start destination, hands the result to the entry below it and leaves the flow.
        with(fragment.findNavController()) {
            popBackStack(destinationId, false)
            // This must run after the pop, because only then is previousBackStackEntry the entry
            // beneath the flow's start destination.
            setResultAtPreviousEntry(fragment, result)
            navigateUp()
        }
    }
}
