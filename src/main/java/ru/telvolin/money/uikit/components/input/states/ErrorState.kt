/*
 * Shows errorText under the input and turns the hint and line to error colors. If the primary
 * label already shows an error (visible and colored backgroundColor), only its text and the hint
 * color are refreshed. Otherwise the label is recolored and filled, faded in if it was hidden, and
 * the line, hint and animator error flags are applied. Running hide animations are cancelled first
 * so they cannot fade the label out.
 */
package ru.telvolin.money.uikit.components.input.states

import android.view.View
import ru.telvolin.money.uikit.components.input.HintAnimator
import ru.telvolin.money.uikit.components.input.InputColors
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

internal class ErrorState(
    private val errorText: CharSequence,
    //animators
    animators: HintAnimator,
    //colors
    colors: InputColors,
    //child views
    views: InputViews,
    isAdditional: Boolean,
    rightButtonData: RightButtonInfo?,
    additionalRightButtonData: RightButtonInfo?,
    text: CharSequence?,
    bottomText: String?
) : InputState(
    animators = animators,
    colors = colors,
    views = views,
    isAdditional = isAdditional,
    rightButtonData = rightButtonData,
    additionalRightButtonData = additionalRightButtonData,
    text = text,
    bottomText = bottomText
) {

    override fun apply() {
        super.apply()

        // Cancelled first so that a fade started by an earlier applyTextAnimations cannot hide the
        // error label this method is about to show.
        animators.hideErrorAnimator.cancel()

        views.editText.setEnabled(true)

        //animate text change
        val errorTextView = getPrimaryLabel()
        // Label color plus visibility are used as the marker that the error is already on screen.
        if (errorTextView.textColors.defaultColor == colors.backgroundColor
            && errorTextView.visibility == View.VISIBLE
        ) {
            if (errorTextView.text.toString() != errorText) {
                errorTextView.text = errorText
            }
            applyTextColor()
            // The early return skips the icon, line color and applyErrorState steps, which the
            // first time through has already done.
            return
        } else {
            errorTextView.setTextColor(colors.backgroundColor)
            errorTextView.text = errorText
            if (errorTextView.visibility != View.VISIBLE) {
                errorTextView.visibility = View.VISIBLE
                // The show animator is started only on the hidden-to-visible change, so repeated
                // errors do not replay it.
                animators.showErrorAnimator.start()
            }
        }

        //icons
        with(views.hintTextView) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        applyLineColor()
        applyTextColor()

        animators.applyErrorState(true)
    }

    override fun applyTextColor() {
        val textView = if (isAdditional) {
            views.topDescriptionTextView
        } else {
            views.hintTextView
        }
        // Additional mode always uses the error color, and otherwise an unfocused empty field
        // keeps the plain hintColor.
        if (isAdditional || views.editText.hasFocus() || views.editText.text.isNotEmpty()) {
            textView.setTextColor(colors.backgroundColor)
        } else {
            textView.setTextColor(colors.hintColor)
        }
    }

    override fun applyLineColor() {
        views.lineView.setBackgroundColor(colors.backgroundFocusedColor)
    }
}
