/*
 * Activity extensions that style the system bars, request a runtime permission, share a file
 * through a chooser, and show or dismiss a network-status banner over the content view.
 * setupSystemBars falls back to getProperNavBarColor(false) when no navigation-bar color is
 * passed. Both banner functions switch to the main dispatcher, and the view id network_notify is
 * the only state they share. showNetworkUnavailable returns early if a view with that id exists,
 * so it adds at most one banner. showNetworkAvailable returns early if none exists, so it only
 * acts after the banner has been added.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.framework.R

fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    val windowParam = this.window
    // Clears translucent status so the solid color is drawn; OR-ing the light-status-bar flag
    // keeps the other visibility bits and always requests dark status icons.
    windowParam.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    windowParam.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    windowParam.statusBarColor = ContextCompat.getColor(this, colorRes)
    windowParam.decorView.apply {
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * Requests the permission if it is not granted yet; returns whether it was already granted.
 */
fun Activity.isPermissionGranted(permission: String, requestCode: Int): Boolean {
    // A false return means "requested now", not "denied"; the answer later reaches the activity's
    // permission callback under requestCode.
    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(arrayOf(permission), requestCode)
        return false
    }
    return true
}

/**
 * Example: with edge-to-edge on API 29+ and a zero bottom navigation inset, the result is
 * transparent; if the root insets are null, null == 0 is false and color_white_90 is used.
 */
@ColorRes
fun Activity.getProperNavBarColor(isEdgeToEdgeModeEnabled: Boolean): Int = if (isEdgeToEdgeModeEnabled) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val isBottomInsetZero =
            ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom == 0
        if (isBottomInsetZero) {
            android.R.color.transparent
        } else {
            R.color.color_white_90
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        R.color.color_white_90
    } else {
        android.R.color.black
    }
} else {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        android.R.color.white
    } else {
        android.R.color.black
    }
}

fun Activity.setupSystemBars(
    @ColorRes statusBarColor: Int,
    isLightStatusBar: Boolean,
    enableStatusBarContrastEnforced: Boolean = false,
    @ColorRes navBarColor: Int = getProperNavBarColor(false),
    isLightNavBar: Boolean = false,
    enableNavBarContrastEnforced: Boolean = true,
) {

    val windowParam = this.window
    windowParam.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    windowParam.statusBarColor = ContextCompat.getColor(this, statusBarColor)
    windowParam.navigationBarColor = ContextCompat.getColor(this, navBarColor)
    // The contrast-enforcement properties exist only from API 29, so older devices keep the
    // platform default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        windowParam.isStatusBarContrastEnforced = enableStatusBarContrastEnforced
        windowParam.isNavigationBarContrastEnforced = enableNavBarContrastEnforced
    }

    WindowCompat.getInsetsController(
        windowParam,
        windowParam.decorView
    ).apply {
        // The flag is inverted: isLightStatusBar = true turns the light appearance off, which
        // gives light-colored icons.
        isAppearanceLightStatusBars = !isLightStatusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            isAppearanceLightNavigationBars = !isLightNavBar
        } else {
            isAppearanceLightNavigationBars = false
        }
    }
}

fun Activity.shareFile(file: File) {
    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
    val uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The authority packageName + ".provider" must match a FileProvider declared in the
            // manifest, and the file must sit under one of its configured paths.
            FileProvider.getUriForFile(
                this,
                this.packageName + ".provider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    val build = ShareCompat.IntentBuilder(this).apply {
        // Assigning flags replaces any existing ones; the read grant lets the chosen app open the
        // content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        setStream(uri)
        setType("*/*")
    }
    build.startChooser()
}

suspend fun Activity.showNetworkAvailable() {
    withContext(Dispatchers.Main) {
        // The cast below assumes the banner is the TextView created by showNetworkUnavailable.
        val networkAlert = findViewById<View>(R.id.network_notify) ?: return@withContext
        val notifyText = networkAlert as TextView
        notifyText.setText(R.string.notify_network_available)

        // The background comes from background_transition_network_alert; the 350 ms delay matches
        // the reverse transition, so the slide-out starts after the color change ends.
        val transition = notifyText.background as TransitionDrawable
        transition.reverseTransition(350)
        delay(350)

        val topContainer = findViewById<ContentFrameLayout>(android.R.id.content)
        val topAnimation = AnimationUtils.loadAnimation(this@showNetworkAvailable, R.anim.slide_to_top)
        topAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // Removal is posted so it runs after the animation callback returns, not while the
                // animation is finishing.
                topContainer.post {
                    topContainer.removeView(networkAlert)
                }
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        networkAlert.startAnimation(topAnimation)
    }
}

suspend fun Activity.showNetworkUnavailable() {
    withContext(Dispatchers.Main) {
        // The check runs before the 500 ms delay below.
        if (findViewById<View>(R.id.network_notify) != null) {
            return@withContext
        }

        val networkAlert = TextView(this@showNetworkUnavailable)
        networkAlert.id = R.id.network_notify
        networkAlert.setText(R.string.notify_network_unavailable)
        networkAlert.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        networkAlert.setTextColor(ContextCompat.getColor(this@showNetworkUnavailable, android.R.color.white))
        networkAlert.background = ContextCompat.getDrawable(this@showNetworkUnavailable, R.drawable.background_transition_network_alert)

        val topParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply {
            val margin = resources.getDimension(R.dimen.framework_dimen_8).toInt()
            setMargins(margin, margin, margin, margin)
        }
        networkAlert.layoutParams = topParam

        val topPadding = resources.getDimension(R.dimen.framework_dimen_16).toInt()
        val bottomPadding = resources.getDimension(R.dimen.framework_dimen_6).toInt()
        // setPadding takes left, top, right, bottom, so topPadding is applied to the left and
        // right sides.
        networkAlert.setPadding(topPadding, bottomPadding, topPadding, bottomPadding)

        val topContainer = findViewById<ContentFrameLayout>(android.R.id.content)
        delay(500)
        // The banner is added as another FrameLayout child of the content frame, so it sits on top
        // of the existing layout.
        topContainer.addView(networkAlert)

        val topAnimation = AnimationUtils.loadAnimation(this@showNetworkUnavailable, R.anim.slide_from_top)
        networkAlert.startAnimation(topAnimation)
    }
}
