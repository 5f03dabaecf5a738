/*
 * Decides whether the right-hand action buttons of an input field are shown, shown through alpha
 * or through the hint animator. bindActionButton sets a button's visibility, icon, click handler
 * and opacity from the current text and focus of the EditText. onButtonClick then drops clicks
 * while that opacity is zero. updateAnimations takes the same show rules and animates the button
 * in or out, and any non-empty bottom text hides it unless its show type is ALWAYS.
 */
package ru.telvolin.money.uikit.components.input

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

/**
 * The button is always made VISIBLE and hidden only by alpha 0, so it keeps its layout space and
 * still gets touch events.
 */
internal fun RightButtonInfo.bindActionButton(
    button: ImageView,
    editText: EditText
) {
    button.setVisibility(View.VISIBLE)
    button.setImageResource(iconResId)
    // The listener reads the alpha at click time, not at bind time, so a button that was bound at
    // 0 and later animated to 1 becomes clickable.
    button.setOnClickListener{ view -> onButtonClick(button, this, view)}

    val alpha = when (showType) {
        RightButtonInfo.RightButtonShowType.ALWAYS -> 1
        RightButtonInfo.RightButtonShowType.ON_TEXT -> if (editText.text.isNotEmpty()) 1 else 0
        // Shown when focused or non-empty: unfocused with "" gives 0, focused with "" gives 1.
        RightButtonInfo.RightButtonShowType.ON_FOCUS_AND_TEXT -> {
            if (!editText.hasFocus() && editText.text.isEmpty()) {
                0
            } else 1
        }
        // Needs both focus and text: focused with "" gives 0, unfocused with "7" gives 0.
        RightButtonInfo.RightButtonShowType.ONLY_ON_FOCUS_AND_TEXT -> {
            if (editText.hasFocus() && editText.text.isNotEmpty()) {
                1
            } else 0
        }
    }
    button.setAlpha(alpha.toFloat())
}

/**
 * Because a hidden button is still VISIBLE and clickable, this alpha check is the only thing that
 * keeps its onClick from firing.
 */
fun onButtonClick(button: ImageView,
                  info: RightButtonInfo,
                  view: View) {
    // a hidden (transparent) button ignores clicks
    if (button.alpha != 0f) {
        info.onClick()
    }
}

internal fun RightButtonInfo.updateAnimations(
    text: String,
    hasFocus: Boolean,
    bottomText: String?,
    animators: HintAnimator
) {
    val showBottomText = !bottomText.isNullOrEmpty()

    when (showType) {
        RightButtonInfo.RightButtonShowType.ALWAYS -> {
            //always visible, no animation
        }
        RightButtonInfo.RightButtonShowType.ON_TEXT -> {
            // Example: text "5" with bottomText null shows the button, and the same text with
            // bottomText "RUB" hides it.
            val needToShow = !showBottomText && text.isNotEmpty()
            playAnimation(needToShow, animators = animators)
        }
        RightButtonInfo.RightButtonShowType.ON_FOCUS_AND_TEXT -> {
            val needToShow = !showBottomText && (text.isNotEmpty() || hasFocus)
            playAnimation(needToShow, animators = animators)
        }
        RightButtonInfo.RightButtonShowType.ONLY_ON_FOCUS_AND_TEXT -> {
            val needToShow = !showBottomText && text.isNotEmpty() && hasFocus
            playAnimation(needToShow, animators = animators)
        }
    }
}

private fun playAnimation(
    showButton: Boolean,
    animators: HintAnimator
) {
    if (showButton) {
        animators.showRightButton()
    } else {
        animators.hideRightButton()
    }
}
