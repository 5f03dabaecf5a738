/*
 * Click handler for a conditions card. If the user may sign, it clears focus and then passes the
 * bound conditions to onClick. Otherwise it only shows the fragment's sign-error toast.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.ui.focus.FocusManager

internal class NoRippleClickAction(
    private val fragment: DepositCreateFragment,
    private val focusManager: FocusManager,
    private val onClick: (DepositConditions.Conditions) -> Unit,
    private val conditions: DepositConditions.Conditions,
) : () -> Unit {
    override fun invoke() {
        if (fragment.viewModel.canUserSignAction()) {
            focusManager.clearFocus()
            onClick.invoke(conditions)
        } else {
            fragment.showSignErrorToast()
        }
    }
}
