/*
 * Shows a notification as a custom card placed inside a Material Snackbar anchored to the given
 * view, with an optional draining progress bar and seconds counter. bindData builds a fresh
 * Snackbar, moves the single inflated card into it and fills the card from SnackbarViewData, but
 * does not show it. restartCountdown shows the snackbar and, in counter mode, starts the timer
 * from full. The inner timer ticks every 10 ms, updating the bar and counter through the outer
 * class's fields, and dismisses the snackbar when it finishes.
 */
package ru.telvolin.money.uikit.components.notifications

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.ProgressCardBinding
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.ext.setMarginsDp
import ru.telvolin.money.uikit.viewdata.notifications.NotificationSeverity
import ru.telvolin.money.uikit.viewdata.notifications.Notification
import ru.telvolin.money.uikit.viewdata.notifications.SnackbarViewData

class SnackbarNotificationView(private val view: View) : ImageLoadCallback {

    private val context: Context = view.context
    /**
     * Inflated once per instance and reused by every snackbar that createSnackbar builds.
     */
    private val snackView = ProgressCardBinding.inflate(LayoutInflater.from(context))

    private var snackBar: Snackbar? = null

    private lateinit var progressBar: ProgressBar
    private lateinit var counterView: TextView
    private lateinit var countDownTimerForProgress: CountDownTimer

    /**
     * remainingSeconds is the number on screen, totalSeconds the value restored on finish or
     * restart, and remainingMillis the timer reading at the last counter step, which onTick
     * compares against to detect a full elapsed second.
     */
    private var remainingSeconds = 0
    private var totalSeconds = 0
    /**
     * True only when the content is a ResourceIcon; restartCountdown skips the timer when it is
     * false.
     */
    private var counterMode = false
    private var remainingMillis = 0L

    // Stops the countdown and hides the snackbar once the anchor view leaves the window
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            // Cancelling first means no tick can land after onFinish has dismissed the snackbar.
            countDownTimerForProgress.cancel()
            countDownTimerForProgress.onFinish()
        }

        override fun onViewAttachedToWindow(v: View) = Unit
    }

    /**
     * The request must be a SnackbarViewData, or the cast throws ClassCastException.
     */
    override fun onResult(request: ImageLoadRequest) {
        bindData(request as SnackbarViewData)
    }

    fun applyButtonTextStyle(size: SnackbarViewData.SnackbarSize) {
        when (size) {
            SnackbarViewData.SnackbarSize.M -> snackView.button.setMarginsDp(
                null,
                null,
                R.dimen.snackbar_button_margin_m
            )
            SnackbarViewData.SnackbarSize.L -> snackView.button.setMarginsDp(
                null,
                null,
                R.dimen.snackbar_button_margin_l
            )
        }
    }

    /**
     * For a given size, the header and the message always get the same dimension.
     */
    fun applyTextSize(size: SnackbarViewData.SnackbarSize) {
        when (size) {
            SnackbarViewData.SnackbarSize.M -> {
                snackView.header.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getDimension(R.dimen.snackbar_text_size_m)
                )
                snackView.valueText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getDimension(R.dimen.snackbar_text_size_m)
                )
            }
            SnackbarViewData.SnackbarSize.L -> {
                snackView.header.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getDimension(R.dimen.snackbar_text_size_l)
                )
                snackView.valueText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getDimension(R.dimen.snackbar_text_size_l)
                )
            }
        }
    }

    fun bindData(data: SnackbarViewData) {
        counterMode = data.content is Notification.ResourceIcon

        // Must run before the progress bar is touched below, because it assigns the lateinit
        // progressBar and counterView.
        createSnackbar(data.length)

        snackView.valueText.text = data.message
        snackView.header.isVisible = !data.header.isNullOrEmpty()
        snackView.header.text = data.header

        val isShownProgress = data.content is Notification.ResourceIcon
        progressBar.isVisible = isShownProgress

        if (isShownProgress) {
            // The resId of a ResourceIcon is read as the countdown length in seconds and is also
            // shown as the starting counter text.
            val counter = (data.content as Notification.ResourceIcon).resId
            snackView.counter.text = counter.toString()
            counter.let { seconds ->
                // One extra millisecond so the bar starts completely full
                val millis = seconds * 1000 + 1
                // For 5 seconds, max and progress are both 5001, and the timer is built to run for
                // 5001 ms.
                progressBar.max = millis
                progressBar.progress = millis
                remainingSeconds = seconds
                totalSeconds = seconds

                // This only creates the timer; restartCountdown is what starts it.
                startCountdown(millis.toLong())
            }
        }
        snackView.counter.isVisible = isShownProgress
        snackView.avatar.isGone = true

        // also sets the drawable only in the ObjectIcon case, while its boolean result becomes the
        // icon's visibility.
        snackView.icon.isVisible = (data.content is Notification.ObjectIcon).also { show ->
            if (show) {
                val notificationIcon = data.content as Notification.ObjectIcon
                snackView.icon.setImageDrawable(createIconDrawable(notificationIcon))
            }
        }

        snackView.button.isVisible = !data.buttonText.isNullOrEmpty()
        // The divider needs both non-empty button text and withDivider.
        snackView.divider.isVisible = !data.buttonText.isNullOrEmpty() && data.withDivider
        snackView.button.text = data.buttonText
        // The click only invokes the callback, which does nothing when onButtonClick is null, and
        // the snackbar is not dismissed.
        snackView.button.setOnClickListener { data.onButtonClick?.invoke() }

        applyTextSize(data.size)
        applyButtonTextStyle(data.buttonSize)
    }

    private fun startCountdown(millis: Long) {
        remainingMillis = millis
        countDownTimerForProgress = ProgressCountDownTimer(millis, this)
        // Removing before adding keeps exactly one registration when bindData runs repeatedly.
        view.removeOnAttachStateChangeListener(attachListener)
        view.addOnAttachStateChangeListener(attachListener)
    }

    private fun createSnackbar(@BaseTransientBottomBar.Duration length: Int) {
        snackBar = Snackbar
            .make(view, "", length)
            .also {
                val layout = it.view as Snackbar.SnackbarLayout
                // The built-in message text is hidden so only the custom card's text is seen.
                layout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).visibility =
                    View.INVISIBLE
                // Transparent, so only the card's own background is drawn.
                layout.setBackgroundColor(Color.TRANSPARENT)
                (snackView.root.parent as? ViewGroup)?.removeView(snackView.root)
                // Index 0 makes the card the first child, which applyLayoutMargins reaches through
                // getChildAt(0).
                layout.addView(snackView.root, 0)

                applyLayoutMargins(layout)

                counterView = snackView.counter
                progressBar = snackView.snackbarProgressBar
            }
    }

    private fun applyLayoutMargins(layout: Snackbar.SnackbarLayout) {
        (layout.getChildAt(0).layoutParams as FrameLayout.LayoutParams).run {
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                context.getDimension(R.dimen.snackbar_bottom_margin).toInt()
            )
            layout.getChildAt(0).layoutParams = this
        }
    }

    fun dismiss() {
        snackBar?.dismiss()
    }

    fun restartCountdown() {
        // Returns when bindData has not run yet; otherwise the snackbar is shown on every call,
        // even without a counter.
        snackBar?.show() ?: return
        if (counterMode.not()) return

        // Cancelling before start prevents two overlapping runs of the same timer.
        countDownTimerForProgress.cancel()
        remainingSeconds = totalSeconds
        counterView.text = remainingSeconds.toString()
        // For 5 seconds this sets 5000 while the timer counts from 5001, so the first counter step
        // comes at a tick of 4000 ms or less.
        remainingMillis = totalSeconds * 1000L

        countDownTimerForProgress.start()
    }

    private fun createIconDrawable(icon: Notification.ObjectIcon): Drawable? {
        val drawableId = when (icon.icon) {
            NotificationSeverity.SUCCESS -> R.drawable.ic_snackbar_success
            NotificationSeverity.INFO -> R.drawable.ic_snackbar_info
            NotificationSeverity.WARNING -> R.drawable.ic_snackbar_warning
            NotificationSeverity.ERROR -> R.drawable.ic_snackbar_error
        }
        return context.getDrawableCompat(drawableId)
    }

    /**
     * Ticks every 10 ms and reads and writes its owner's fields directly.
     */
    private class ProgressCountDownTimer(
        millis: Long,
        val owner: SnackbarNotificationView
    ) : CountDownTimer(millis, 10) {

        override fun onTick(millisUntilFinished: Long) {
            with(owner) {
                // Decrements the visible counter once a full second has elapsed
                val leftSeconds = remainingMillis - millisUntilFinished
                // With remainingMillis 5000 and a tick at 3995, the difference is 1005, so the
                // counter drops from 5 to 4 and remainingMillis becomes 3995; the next step comes
                // at 2995 or less.
                if (leftSeconds >= 1000) {
                    remainingSeconds -= 1
                    counterView.text = remainingSeconds.toString()
                    remainingMillis = millisUntilFinished
                }
                // Progress equals the milliseconds left, so the bar drains linearly against the
                // max set in bindData.
                progressBar.progress = millisUntilFinished.toInt()
            }
        }

        override fun onFinish() {
            with(owner) {
                // Also reached directly from the detach listener; the reset lets a later
                // restartCountdown begin from full.
                dismiss()
                remainingSeconds = totalSeconds
                remainingMillis = totalSeconds * 1000L
            }
        }
    }

    companion object
}
