/*
 * Click handler that requests focus through the given FocusRequester, then shows the software
 * keyboard when a controller was supplied.
 */
package ru.calrerel.dbosme.smsconfirm.base

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class DigitsViewOnClick(
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?
) : Function0<Unit> {
    override fun invoke() {
        focusRequester.requestFocus()
        keyboard?.show()
    }
}
