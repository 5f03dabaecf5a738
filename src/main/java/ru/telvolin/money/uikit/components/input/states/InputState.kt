/*
 * Holds the layout and coloring shared by all input states. apply lays out the right buttons, the
 * bottom right text, its color, the underline and the additional mode, in that order; subclasses
 * call it first and then add their own steps. applyTextAnimations shows or fades the description
 * text, then calls the overridable line and text color hooks. isAdditional switches which
 * TextViews act as the primary and the description labels, and hides the underline.
 */
package ru.telvolin.money.uikit.components.input.states

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import ru.telvolin.money.uikit.components.input.HintAnimator
import ru.telvolin.money.uikit.components.input.InputColors
import ru.telvolin.money.uikit.components.input.bindActionButton
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

/**
 * text is the description or message shown under or above the input; bottomText is the text at the
 * right, near the icons.
 */
internal abstract class InputState(
    protected val animators: HintAnimator,
    protected val colors: InputColors,
    protected val views: InputViews,
    protected val isAdditional: Boolean,
    private val rightButtonData: RightButtonInfo?,
    private val additionalRightButtonData: RightButtonInfo?,
    private val text: CharSequence?,
    private val bottomText: String?
) {

    /**
     * applyBottomColor is the only overridable step here; the other steps run the same in every
     * state.
     */
    open fun apply() {
        applyRightIcons()
        applyBottomTextVisibility()
        applyBottomColor()
        applyLineVisibility()
        applyAdditionalMode()
    }

    protected open fun applyBottomColor() {
        views.additionalRightTextView.setTextColor(colors.errorColor)
    }

    protected fun applyTextAnimations() {
        //text animations
        if (text.isNullOrEmpty() || isAdditional) {
            // A visible primary label is faded out when there is no text to show, or in additional
            // mode, where the primary label is bottomErrorTextView and not the description.
            if(getPrimaryLabel().visibility == View.VISIBLE) {
                animators.hideErrorAnimator.start()
            }
        }

        if (!text.isNullOrEmpty()) {
            showError(text)
        }

        applyLineColor()
        applyTextColor()

        // Resets the animators' error flag; ErrorState skips this method and passes true.
        animators.applyErrorState(false)
    }

    /**
     * Additional mode shows errors in bottomErrorTextView, and the normal mode shares
     * bottomTextView for both errors and descriptions.
     */
    fun getPrimaryLabel(): TextView {
        return if(isAdditional) {
            views.bottomErrorTextView
        } else {
            views.bottomTextView
        }
    }

    private fun getDescriptionLabel(): TextView {
        return if(isAdditional) {
            views.topDescriptionTextView
        } else {
            views.bottomTextView
        }
    }

    private fun applyBottomTextVisibility() {
        // A non-null but empty bottomText still makes the view VISIBLE, while the buttons below
        // treat "" like null and stay bound.
        val toShow = bottomText != null
        views.additionalRightTextView.setVisibility(
            if (toShow) View.VISIBLE else View.GONE
        )
    }

    private fun applyRightIcons() {
        //button icons
        if (rightButtonData != null && bottomText.isNullOrEmpty()) {
            // The additional button is bound only when the main one is, so data for the additional
            // button alone never shows it.
            rightButtonData.bindActionButton(
                button = views.rightButton,
                editText = views.editText
            )
            if (additionalRightButtonData != null && bottomText.isNullOrEmpty()) {
                additionalRightButtonData.bindActionButton(
                    button = views.additionalRightButton,
                    editText = views.editText
                )
            } else {
                views.additionalRightButton.setVisibility(View.GONE)
            }
        } else {
            views.rightButton.setVisibility(View.GONE)
            views.additionalRightButton.setVisibility(View.GONE)
        }
    }

    private fun applyLineVisibility() {
        views.lineView.setVisibility(
            if (isAdditional) View.GONE else View.VISIBLE
        )
    }

    private fun applyAdditionalMode() {
        // In additional mode text goes to the top label and bottomTextView is always hidden.
        if (!isAdditional) return
        views.topDescriptionTextView.text = text
        views.topDescriptionTextView.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // This runs after applyBottomTextVisibility, so bottomTextView stays hidden in additional
        // mode even if other steps touched it.
        views.bottomTextView.visibility = View.GONE
    }

    private fun showError(
        errorText: CharSequence?
    ) {
        if (errorText.isNullOrEmpty()) {
            return
        }

        // In additional mode this is topDescriptionTextView, which applyAdditionalMode has already
        // filled with the same text.
        val bottomTextView = getDescriptionLabel()
        bottomTextView.visibility = View.VISIBLE
        // Alpha is set back to 1 because visibility alone does not undo a faded alpha.
        bottomTextView.alpha = 1f
        bottomTextView.setTextColor(colors.hintFocusedColor)
        bottomTextView.text = errorText
    }

    protected open fun applyTextColor() {
        // Additional mode has no floating hint color to change here; ErrorState overrides this to
        // color the top label instead.
        if (isAdditional) return
        if (views.editText.hasFocus()) {
            views.hintTextView.setTextColor(colors.textColor)
        } else {
            views.hintTextView.setTextColor(colors.hintColor)
        }
    }

    protected open fun applyLineColor() {
        // Focused gives clearIconColor and unfocused gives suffixColor; Disabled and Error states
        // override this with a fixed color.
        if (views.editText.hasFocus()) {
            views.lineView.setBackgroundColor(colors.clearIconColor)
        } else {
            views.lineView.setBackgroundColor(colors.suffixColor)
        }
    }

    /**
     * Holds all the child views a state writes to; each state receives it and does not create the
     * views itself.
     */
    class InputViews(
        val editText: EditText,
        val hintTextView: TextView,
        val topDescriptionTextView: TextView,
        val bottomTextView: TextView,
        val bottomErrorTextView: TextView,
        //line under the input
        val lineView: View,
        //input icons
        val rightButton: ImageView,
        //input icons
        val additionalRightButton: ImageView,
        //text on the right, near icons
        val additionalRightTextView: TextView
    )
}
