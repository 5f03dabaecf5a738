/*
 * Puts the input into a read-only look. It applies the base layout, ends running hint animations
 * and then replays the text animations without animating. The editor is disabled and the hint's
 * compound drawables are cleared. Its overrides send the right text, hint and underline to fixed
 * colors in place of the base focus-dependent ones, and because applyTextAnimations calls them,
 * they take effect there as well.
 */
package ru.telvolin.money.uikit.components.input.states

import ru.telvolin.money.uikit.components.input.HintAnimator
import ru.telvolin.money.uikit.components.input.InputColors
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

internal class DisabledState(
    //animators
    animators: HintAnimator,
    colors: InputColors,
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

        // Ending the animations before applyTextAnimations means that any show or hide started
        // there is the only animation running.
        animators.endAnimations()

        applyTextAnimations()

        views.editText.setEnabled(false)
        // Disabled text, hint and right text all use borderFocusedColor.
        views.editText.setTextColor(colors.borderFocusedColor)
        with(views.hintTextView) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Replaces the base errorColor for the right-hand text.
     */
    override fun applyBottomColor() {
        views.additionalRightTextView.setTextColor(colors.borderFocusedColor)
    }

    /**
     * Unlike the base version, this also runs in additional mode.
     */
    override fun applyTextColor() {
        views.hintTextView.setTextColor(colors.borderFocusedColor)
    }

    override fun applyLineColor() {
        views.lineView.setBackgroundColor(colors.suffixFocusedColor)
    }
}
