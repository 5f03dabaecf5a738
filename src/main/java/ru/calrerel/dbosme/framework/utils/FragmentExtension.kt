/*
 * Collects Fragment extensions for resources, navigation, argument parsing, inter-fragment
 * results, runtime permissions and a shared progress overlay. Result passing works in pairs: the
 * child sends through its parent FragmentManager, and the listener must register on that same
 * manager with the same requestKey and resultKey. The deep-link back hook, the result listener and
 * the permission helpers use viewLifecycleOwner, requireContext or requireActivity, so they must
 * be called while the fragment is attached and, for the lifecycle-bound ones, after its view
 * exists. The overlay helpers find their view through a fixed id on the activity, so every
 * fragment of that activity shares one overlay.
 */
package ru.calrerel.dbosme.framework.utils

import android.Manifest
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ru.calrerel.dbosme.framework.R

/**
 * Get color resource by ID with [Fragment.requireContext].
 */
fun Fragment.getColor(
    @ColorRes resourceId: Int
) = ContextCompat.getColor(requireContext(), resourceId)

/**
 * Получение ссылки на фрагмент-реализацию текущего интернейса.
 */
val Fragment.parentInterfaceImpl: Any?
    get() = (parentFragment ?: context).let { parent ->
        if (parent is NavHostFragment) {
            // A fragment hosted in a NavHostFragment skips the nav host and gets the fragment
            // above it. When there is none, it gets its own context.
            parent.parentFragment ?: context
        } else {
            parent
        }
    }

/**
 * Checks if there was a query passed from a deep-link on app to the current fragment.
 * If there was a redirect, it gets the route to the previous fragment from which the redirect
 * was done and also checks if it needs to be handled as a redirect.
 */
private typealias QueryVerificator = (queryString: String) -> Boolean
fun Fragment.handleBackPressByRedirectFromDeeplink(
    additionalVerification: QueryVerificator = { true },
    onNavigate: (redirectingRoute: String) -> Unit
) {
    // The argument holds the route of the screen the deep link redirected from.
    arguments?.getString("deeplink.redirect.from.screen")?.let { route ->
        if (additionalVerification(route)) {
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onNavigate(route)
                    // remove makes the hook one-shot, so a later back press gets the dispatcher's
                    // other handling.
                    remove()
                }
            }
            // Bound to viewLifecycleOwner, so the callback is dropped with the view.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
    }

    // The key is removed after reading. Because arguments outlive view recreation, a later call
    // then finds nothing and does not register a second callback.
    arguments?.remove("deeplink.redirect.from.screen")
}

/**
 * Convenient method for getting [Parcelable] object by key from expanded [Bundle] class
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)

/**
 * The reified T supplies the element class, so callers write bundle.parcelableArrayList<Item>(key)
 * with no class argument.
 */
inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? =
    BundleCompat.getParcelableArrayList(this, key, T::class.java)

inline fun <reified T : Parcelable> Intent.parcelableExtra(key: String): T? =
    IntentCompat.getParcelableExtra(this, key, T::class.java)

/**
 * Convenient method for calling actions on UI Thread
 */
fun Fragment.runOnUiThread(action: () -> Unit) {
    // Does nothing when the fragment is detached, because activity is null then.
    this.activity?.runOnUiThread(action)
}

/**
 * Отправить данные из дочернего фрагмента на родительский.
 */
fun <T> Fragment.sendParentFragmentResult(requestKey: String, resultKey: String, value: T) {
    // value must be a type bundleOf accepts; otherwise bundleOf throws at runtime.
    parentFragmentManager.setFragmentResult(requestKey, bundleOf(resultKey to value))
}

/**
 * Установка колбэка, вызывающегося после получения данных на дочернем фрагменте.
 */
inline fun <reified T> Fragment.setParentFragmentResultListener(
    requestKey: String,
    resultKey: String,
    crossinline onResult: (result: T?) -> Unit
) {
    // Receives what a child sent with sendParentFragmentResult, matched on requestKey, and stops
    // with this fragment's view lifecycle.
    parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, result ->
        onResult.invoke(
            try {
                when {
                    // Decoding goes by the exact class of T. For Parcelable, only T declared as
                    // Parcelable itself matches; any other T reaches the throwing branch. A
                    // missing key gives false, 0 or 0L for the primitive types rather than null.
                    T::class == Boolean::class -> result.getBoolean(resultKey) as T?
                    T::class == String::class -> result.getString(resultKey) as T?
                    T::class == Int::class -> result.getInt(resultKey) as T?
                    T::class == Long::class -> result.getLong(resultKey) as T?
                    T::class == Parcelable::class -> BundleCompat.getParcelable(result, resultKey, T::class.java) as T?
                    else -> throw IllegalStateException("Unknown type")
                }
            } catch (exception: Exception) {
                // Any decoding or cast exception reaches the listener as null.
                null
            }
        )
    }
}

/**
 * If CALL_PHONE is already held, onPermissionGranted runs at once. When the rationale flag is set
 * after an earlier denial, a dialog points the user to app settings instead of asking again.
 * Otherwise the system request is launched, and its answer goes to the launcher's own callback,
 * not to onPermissionGranted. The default warning text is read with getString when the call is
 * made.
 */
fun Fragment.withRequestCallPermission(
    permissionWarningText: String? = getString(R.string.framework_permission_denied_message),
    requestPermissionLauncher: ActivityResultLauncher<String>,
    onPermissionGranted: () -> Unit
) {
    if (ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        onPermissionGranted()
    } else {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(), Manifest.permission.CALL_PHONE
            )
        ) {
            showPermissionSettingsDialog(this, this, permissionWarningText)
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
        }
    }
}

/**
 * Same three-way flow as withRequestCallPermission, for any permission string and with the
 * fragment passed in.
 */
fun withRequestSinglePermission(
    fragment: Fragment,
    permission: String,
    permissionNotGrantedWarningText: String,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    onPermissionGranted: () -> Unit
) {
    if (ContextCompat.checkSelfPermission(
            fragment.requireContext(), permission
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        onPermissionGranted()
    } else {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                fragment.requireActivity(), permission
            )
        ) {
            showPermissionSettingsDialog(
                fragment, fragment, permissionNotGrantedWarningText
            )
        } else {
            requestPermissionLauncher.launch(permission)
        }
    }
}

/**
 * The first fragment supplies the dialog's context and button texts. The second supplies the
 * package name and starts the settings activity.
 */
fun showPermissionSettingsDialog(fragment: Fragment, context: Fragment, warningText: String?) {
    DialogUtils.showDialog(
        fragment.requireContext(),
        message = warningText.orEmpty(),
        positiveBtn = fragment.getString(R.string.framework_dialog_pincode_settings_positive) to {
            // Opens the system details page for this app's own package in a new task. The negative
            // button only dismisses.
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                it.data = Uri.fromParts("package", context.requireActivity().packageName, null)
                it.addFlags(FLAG_ACTIVITY_NEW_TASK)
            }.run(context::startActivity)
        },
        negativeBtn = fragment.getString(R.string.framework_dialog_skip_negative_button_text) to null,
    )
}

fun Fragment.mapViewVisibility(isVisible: Boolean): Int {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    return if (isVisible) View.VISIBLE else View.GONE
}

internal fun Fragment.showProgress(show: Boolean) {
    val activity = requireActivity()
    val activityProgress = activity.findViewById<View>(R.id.activity_progress)
    // Whether the overlay exists is decided by looking up R.id.activity_progress. Showing an
    // overlay that is already there, or hiding a missing one, does nothing.
    if (show && activityProgress == null) {
        val container = activity.findViewById<ContentFrameLayout>(android.R.id.content)

        val view = LayoutInflater.from(activity).inflate(R.layout.part_progress, container, false)
        // Setting this id is what lets the next call find the overlay and remove it.
        view.id = R.id.activity_progress

        // Activity.runOnUiThread runs the action at once on the main thread and posts it from any
        // other thread.
        activity.runOnUiThread { container.addView(view) }
    } else if (!show && activityProgress != null) {
        val container = activity.findViewById<ContentFrameLayout>(android.R.id.content)
        activity.runOnUiThread { container.removeView(activityProgress) }
    }
}
