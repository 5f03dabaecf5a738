/*
 * Bundles an icon URL with the drawable shown while it loads and on error, plus a circle-crop
 * flag. The factory reads the display density from the window service, lowercases the id, appends
 * "@2x" on xhdpi or denser screens and passes the name to buildUri; the one placeholder drawable
 * fills both the loading and error slots.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.DrawableRes
import java.util.Locale

class ImageUrlBinding(
    val imageUrlOrigin: String,
    @DrawableRes val imageResourceHolder: Int,
    @DrawableRes val imageResourceError: Int,
    val useCircleCrop: Boolean = false,
) {
    companion object {
        fun createImageUrl(
            context: Context,
            @DrawableRes basePlaceHolder: Int,
            imageId: String,
            useCircleCrop: Boolean = false,
        ): ImageUrlBinding {
            val metrics = DisplayMetrics()
            val windowService =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowService.defaultDisplay.getMetrics(metrics)
            // Example: densityDpi 480 gives "@2x" and 240 gives no suffix, so id "Visa" becomes
            // "visa@2x" or "visa" before ".png" is added.
            val dpiSuffix: String = when {
                metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH -> "@2x"
                else -> emptyString()
            }

            return ImageUrlBinding(
                imageUrlOrigin = buildUri(imageName = "${imageId.lowercase(Locale.ROOT)}$dpiSuffix"),
                imageResourceHolder = basePlaceHolder,
                imageResourceError = basePlaceHolder,
                useCircleCrop = useCircleCrop
            )
        }
    }
}
