/*
 * Supplies Context shortcuts for reading colors, dimensions, drawables and fonts through the
 * compat libraries, for converting dp and sp to whole pixels, and for finding system bar heights.
 * The two bar-height functions share one shape. When FeatureToggles.isPrimaryFeatureEnabled() is
 * off, or the context is not an Activity, they read the platform dimension resource by name;
 * otherwise they measure the bar background view in the Activity's window. A failed lookup yields
 * 0 rather than an error.
 */
package ru.telvolin.money.uikit.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.Px
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import kotlin.math.roundToInt
import ru.telvolin.money.uikit.internal.FeatureToggles

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getColorStateListCompat(@ColorRes id: Int): ColorStateList? =
    AppCompatResources.getColorStateList(this, id)

fun Context.getDimension(@DimenRes id: Int): Float = resources.getDimension(id)

/**
 * Scales by display density and rounds to the nearest pixel, so 10 dp at density 2.625 gives 26.25
 * and then 26.
 */
fun Context.dpToPx(value: Number): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        resources.displayMetrics
    ).roundToInt()

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

/**
 * Если параметр <= 0, то вернется 0, значения > 0 конвертируются из sp в пиксели.
 */
@Px
fun Context.spToPx(value: Number) =
    value.toFloat().takeIf { it > 0f }?.let {
        // Uses the scaled density, which follows the user's font scale; for example, 14 sp at
        // scaled density 3 gives 42 pixels.
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            it,
            resources.displayMetrics
        ).roundToInt()
    } ?: 0

@SuppressLint("UseCompatLoadingForResources")
fun Context.getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(this, id)

/**
 * Если высоту определить не удалось, вернет 0.
 */
fun Context.getStatusBarHeight(): Int = when {
    !FeatureToggles.isPrimaryFeatureEnabled() || this !is Activity -> {
        val statusBarHeightInternalId =
            resources.getIdentifier("status_bar_height", "dimen", "android")

        // getIdentifier returns 0 when no resource of that name exists, which is why only positive
        // ids are read.
        if (statusBarHeightInternalId > 0) {
            resources.getDimensionPixelSize(statusBarHeightInternalId)
        } else {
            0
        }
    }
    else -> {
        // Looks the view up in the Activity's window; a missing or hidden view gives 0.
        val statusBarBackgroundView = findViewById<View>(android.R.id.statusBarBackground)
        if (statusBarBackgroundView?.isVisible == true) {
            // A height of 0 means the view has not been laid out yet, so its measured height is
            // used instead.
            if (statusBarBackgroundView.height > 0) {
                statusBarBackgroundView.height
            } else {
                statusBarBackgroundView.measuredHeight
            }
        } else {
            0
        }
    }
}

/**
 * Важно! Дает значение только для portrait ориентации, в остальных случаях вернет 0.
 * Если высоту определить не удалось, тоже вернет 0.
 */
fun Context.getNavigationBarHeight(): Int = when {
    resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT -> {
        // navigation bar height works only in portrait
        0
    }
    !FeatureToggles.isPrimaryFeatureEnabled() || this !is Activity -> {
        val navigationBarHeightInternalId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")

        if (navigationBarHeightInternalId > 0) {
            resources.getDimensionPixelSize(navigationBarHeightInternalId)
        } else {
            0
        }
    }
    else -> {
        // Same measurement as for the status bar, but using the navigation bar background view;
        // the local name refers to that view.
        val statusBarBackgroundView = findViewById<View>(android.R.id.navigationBarBackground)
        if (statusBarBackgroundView?.isVisible == true) {
            if (statusBarBackgroundView.height > 0) {
                statusBarBackgroundView.height
            } else {
                statusBarBackgroundView.measuredHeight
            }
        } else {
            0
        }
    }
}
