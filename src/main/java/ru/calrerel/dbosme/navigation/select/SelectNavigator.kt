/*
 * Returns a picked value from a selection screen to the screen that opened it. The keyboard is
 * hidden, the value is wrapped in a result contract chosen by the selection type, and the result
 * is stored on the previous back-stack entry before the selection screen is popped.
 */
package ru.calrerel.dbosme.navigation.select

import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.navigation.ISelectNavigator
import ru.calrerel.dbosme.select.presentation.base_select.SelectFragment

class SelectNavigator(
    private val selectFragment: SelectFragment,
    private val selectionType: SelectionType,
) : BaseNavigator(), ISelectNavigator {

    override fun navigateBackWithValue(value: String) {
        val activity = selectFragment.requireActivity()
        KeyboardUtil.keyboardHide(activity.currentFocus)
        val result = when (selectionType) {
            SelectionType.ACCOUNT -> {
                // The string must be a decimal integer, e.g. "42" gives 42; anything else makes
                // toInt throw NumberFormatException.
                SelectAccountResultContract.createResult(value.toInt())
            }

            else -> SelectValueResultContract.createResult(selectionType to value)
        }
        // The result is set before navigating up, so it is already on the previous entry when that
        // screen returns.
        setResultAtPreviousEntry(selectFragment, result)
        navigateUp(selectFragment)
    }
}
