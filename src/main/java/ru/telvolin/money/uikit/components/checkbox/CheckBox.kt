/*
 * Adds an error look to a checkbox by merging one extra attribute into its drawable state while an
 * error flag is set. The setChecked helpers set the checked, enabled and error values together.
 */
package ru.telvolin.money.uikit.components.checkbox

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import ru.telvolin.money.uikit.UikitAttrIds

class CheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private var isError: Boolean = false
    private val errorDrawableState = intArrayOf(UikitAttrIds.attrId)

    private fun setIsError(error: Boolean) {
        isError = error
        refreshDrawableState()
    }

    fun setCheckedEnabled(checked: Boolean) {
        isChecked = checked
        isEnabled = true
        isError = false
    }

    fun setCheckedDisabled(checked: Boolean) {
        isChecked = checked
        isEnabled = false
        isError = false
    }

    /**
     * Assigning isChecked goes through the override, which clears the error, so the flag must be
     * set afterwards.
     */
    fun setCheckedError(checked: Boolean) {
        isChecked = checked
        isEnabled = true
        isError = true

        // The drawable state is refreshed so the error look shows for either checked value.
        setIsError(true)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the error attribute that mergeDrawableStates writes into
        // this array.
        val state = super.onCreateDrawableState(extraSpace + 1)

        return if (isError) {
            mergeDrawableStates(state, errorDrawableState)
            state
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun setChecked(checked: Boolean) {
        // Any plain change to the checked state drops the error look before the new state applies.
        isError = false
        setIsError(false)
        super.setChecked(checked)
    }
}
