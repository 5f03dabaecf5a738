/*
 * Same forwarding as BackPressAction: invoking it asks the wrapped dispatcher to handle a back
 * press.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.activity.OnBackPressedDispatcher

internal class BackPressFallbackAction(
    private val dispatcher: OnBackPressedDispatcher?,
) : () -> Unit {
    override fun invoke() {
        // Without a dispatcher this call is a no-op.
        dispatcher?.onBackPressed()
    }
}
