/*
 * Puts the input into its normal editable state: it lays out the base views, enables the EditText
 * and then runs the text animations, which use the base focus-based hint and line colors. Clearing
 * the hint's compound drawables removes the icon that LockedState puts there.
 */
package ru.telvolin.money.uikit.components.input.states

import ru.telvolin.money.uikit.components.input.HintAnimator
import ru.telvolin.money.uikit.components.input.InputColors
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

internal class EnabledState(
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

        // Enabling comes first, before applyTextAnimations reads focus for the hint and line
        // colors.
        views.editText.setEnabled(true)
        applyTextAnimations()

        with(views.hintTextView) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
