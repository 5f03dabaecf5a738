/*
 * Frame layout that swaps its child Button's label for a centered spinner while work runs. When
 * attached it finds the first Button child and its text and adds a hidden white ProgressBar once;
 * setProgress then shows the spinner, blanks and later restores the label, and toggles whether the
 * layout is clickable.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import ru.calrerel.dbosme.framework.R

class ButtonProgressBarLayout(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

        private var progressId = 0
        private var button: Button? = null
        /**
         * Label to restore when progress ends; refreshed whenever progress starts while the button
         * has non-empty text.
         */
        private var buttonText: String = ""
        private var progress: Boolean = false

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
                for( i in 0..childCount) {
                    if (getChildAt(i) is Button) {
                        button = getChildAt(i) as Button
                        buttonText = (button)?.text.toString()
                        break
                    }
                }
            // Reattaching finds the bar added before and adds no second one.
            if (progressId != 0 && findViewById<View>(progressId) != null) return
            val progressBar = ProgressBar(context)
            progressBar.visibility = View.GONE
            progressId = View.generateViewId()
            progressBar.id = progressId
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(context, android.R.color.white),
                PorterDuff.Mode.SRC_IN
            )
            val less = childCount
            // Added as the last child, so it is drawn above the button.
            addView(progressBar, less, LayoutParams(
                context.resources.getDimension(R.dimen.framework_dimen_24).toInt(),
                context.resources.getDimension(R.dimen.framework_dimen_24).toInt()
            ).apply {
                gravity = Gravity.CENTER
            })

        }

    fun setProgress(progress: Boolean) {
        // Does nothing until onAttachedToWindow has found a Button.
        if (button == null) return
        this.progress = progress
        if (progress) {
            findViewById<View>(progressId)?.visibility = View.VISIBLE
            if ((button)?.text?.isNotEmpty() == true) buttonText = (button)?.text.toString()
            (button)?.text = ""
            // Only the layout's own clickable flag changes here; the button's flags are not
            // touched.
            isClickable = !progress
        } else {
            findViewById<View>(progressId)?.visibility = View.GONE
            // The saved label returns only if the button text is still empty, so a label set
            // during progress stays.
            if ((button)?.text?.isEmpty() == true || (button)?.text == null) {
                (button)?.text = buttonText
            }
            isClickable = progress
        }
    }


}
