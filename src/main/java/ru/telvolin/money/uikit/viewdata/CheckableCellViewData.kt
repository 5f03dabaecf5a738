/*
 * Sealed hierarchy of checkable cell models; each variant passes mainText up as title, along with
 * checked, enabled, description and clickable, with enabled defaulting to true and clickable to
 * false.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.base.ImageLoadRequest

sealed class CheckableCellViewData(
    val title: CharSequence,
    val checked: Boolean,
    val enabled: Boolean,
    val description: CharSequence?,
    val clickable: Boolean
) : ImageLoadRequest {

    class TextCellViewData(
        mainText: CharSequence,
        checked: Boolean,
        enabled: Boolean = true,
        description: CharSequence? = null,
        clickable: Boolean = false
    ) : CheckableCellViewData(mainText, checked, enabled, description, clickable)

    /**
     * Unlike TextCellViewData, this variant requires a Boolean checkedListener and may carry an
     * optional action.
     */
    class CheckedCellViewData(
        mainText: CharSequence,
        checked: Boolean,
        enabled: Boolean = true,
        description: CharSequence? = null,
        clickable: Boolean = false,
        val action: (() -> Unit)? = null,
        val checkedListener: (Boolean) -> Unit
    ) : CheckableCellViewData(mainText, checked, enabled, description, clickable)

    /**
     * Adds an optional label; checked has no default and comes after description and label, so
     * callers name it or pass all three in order.
     */
    class LinkCellViewData(
        mainText: CharSequence,
        description: CharSequence? = null,
        val label: String? = null,
        checked: Boolean,
        enabled: Boolean = true,
        clickable: Boolean = false,
        val action: (() -> Unit)? = null,
        val checkedListener: (Boolean) -> Unit
    ) : CheckableCellViewData(mainText, checked, enabled, description, clickable)
}
