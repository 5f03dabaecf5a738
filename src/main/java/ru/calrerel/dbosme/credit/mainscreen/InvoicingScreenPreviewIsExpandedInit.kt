/*
 * Creates a new observable Boolean state set to true on every call, and caches nothing itself.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InvoicingScreenPreviewIsExpandedInit : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
