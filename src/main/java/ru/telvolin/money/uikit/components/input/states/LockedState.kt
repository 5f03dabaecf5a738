/*
 * Shows the input as non-editable with a lock-style drawable at the end of the hint. Like
 * DisabledState, it applies the base layout, ends animations, runs the text animations and
 * disables the EditText. It keeps the base focus-dependent colors, however, and sets a right
 * compound drawable on the hint instead of clearing it.
 */
package ru.telvolin.money.uikit.components.input.states

import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.components.input.HintAnimator
import ru.telvolin.money.uikit.components.input.InputColors
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

internal class LockedState(
    //animators
    animators: HintAnimator,
    //colors
    colors: InputColors,
    isAdditional: Boolean,
    rightButtonData: RightButtonInfo?,
    additionalRightButtonData: RightButtonInfo?,
    views: InputViews,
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

        // Ending animations first lets the state change jump straight to its final look before the
        // text animations run.
        animators.endAnimations()
        applyTextAnimations()

        views.editText.setEnabled(false)
        // Only the end (right) drawable is set; the zeros clear the start, top and bottom ones.
        views.hintTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, UikitDrawableIds.drawableIdAltO, 0)
    }
}
