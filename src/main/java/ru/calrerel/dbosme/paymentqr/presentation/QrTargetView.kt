/*
 * Draws a full-screen scanner overlay: a translucent grey layer with a clear rounded square in its
 * centre, outlined in white. The view measures itself to the display size and ignores the parent's
 * measure specs. onDraw works out the square from the same display metrics, so its geometry does
 * not depend on the view's laid-out bounds.
 */
package ru.calrerel.dbosme.paymentqr.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min
import ru.calrerel.dbosme.framework.R

class QrTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Grey fill at alpha 120 of 255 covers the whole view behind the window.
     */
    private val backgroundPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color =
                ContextCompat.getColor(context, ru.calrerel.dbosme.paymentqr.R.color.background_scanner_grey)
            alpha = ALPHA
        }

    private val transparentPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
            style = Paint.Style.FILL
            color = Color.TRANSPARENT
            // SRC_IN with a fully transparent source gives the covered pixels zero alpha, which
            // opens a clear window through the grey layer drawn just before.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            }


    private val strokePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimensionPixelSize(R.dimen.framework_dimen_2).toFloat()
            color = ContextCompat.getColor(context, android.R.color.white)
        }

    override fun onDraw(canvas: Canvas) {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // The square's side is 80% of the shorter display side; for a 1080x2400 display it is 864
        // pixels.
        val actualWidthAndHeight = (min(screenWidth, screenHeight) * MULTIPLIER).toInt()

        // Centres the square; with the example above, left is (1080-864)/2 = 108 and top is
        // (2400-864)/2 = 768.
        val left = (screenWidth - actualWidthAndHeight) / 2
        val top = (screenHeight - actualWidthAndHeight) / 2

        val startX = left.toFloat()
        val startY = top.toFloat()
        val endX = (left + actualWidthAndHeight).toFloat()
        val endY = (top + actualWidthAndHeight).toFloat()

        // The grey layer must be drawn first so the transparent pass below has something to clear.
        canvas.drawRect(
            0f,
            0f,
            screenWidth.toFloat(),
            screenHeight.toFloat(),
            backgroundPaint
        )
        val radius = resources.getDimensionPixelSize(R.dimen.framework_dimen_12).toFloat()

        canvas.drawRoundRect(
            startX,
            startY,
            endX,
            endY,
            radius,
            radius,
            transparentPaint
        )

        // The white outline is drawn last, on the same rectangle and radius, so it sits on the
        // window's edge.
        canvas.drawRoundRect(
            startX,
            startY,
            endX,
            endY,
            radius,
            radius,
            strokePaint
        )

        // Requests another draw straight away, so the view is redrawn continuously while it is
        // shown.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // The size comes from display metrics rather than the measure specs, so the view always
        // claims the full display size.
        setMeasuredDimension(screenWidth, screenHeight)
    }

    companion object {
        private const val ALPHA = 120
        private const val MULTIPLIER = 0.8
    }
}
