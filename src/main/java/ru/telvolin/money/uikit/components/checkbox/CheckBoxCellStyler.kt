package ru.telvolin.money.uikit.components.checkbox

import android.content.Context
import android.content.res.TypedArray

import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.viewdata.PaddingViewData2

/**
 * Stylable customization for the view.
 */
internal class CheckBoxCellStyler(private val context: Context) {
    /**
     * Holder for the style resource ids of the view
     */
    var styleData = PaddingViewData2()
        private set

    /**
     * Method to read attributes of the view
     */
    fun readAttributes(array: TypedArray) {
        // Without any of the five attributes, styleData keeps its defaults.
        if (!hasStyleAttributes(array)) {
            return
        }
        // An absent attribute falls back to the current value. CheckBoxCell uses left as the
        // checkbox drawable, top and right as text appearances, and spacing as the disabled text
        // color.
        styleData = styleData.run {
            copy(
                left = array.getResourceId(StyleableRes.checkBoxCellLeft, left),
                top = array.getResourceId(StyleableRes.checkBoxCellTop, top),
                right = array.getResourceId(StyleableRes.checkBoxCellRight, right),
                bottom = array.getResourceId(StyleableRes.checkBoxCellBottom, bottom),
                spacing = array.getResourceId(StyleableRes.checkBoxCellSpacing, spacing),
            )
        }
    }

    /**
     * Check if the view has style attributes defined.
     */
    fun hasStyleAttributes(array: TypedArray): Boolean {
        return array.hasValue(StyleableRes.checkBoxCellLeft) ||
            array.hasValue(StyleableRes.checkBoxCellTop) ||
            array.hasValue(StyleableRes.checkBoxCellRight) ||
            array.hasValue(StyleableRes.checkBoxCellBottom) ||
            array.hasValue(StyleableRes.checkBoxCellSpacing)
    }
}
