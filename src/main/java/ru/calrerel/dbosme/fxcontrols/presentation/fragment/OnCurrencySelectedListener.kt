/*
 * Host callback for the CurrencyCode chosen in CurrenciesBottomSheet, plus the shared dismiss
 * callback.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

import ru.calrerel.dbosme.framework.base.CurrencyCode

interface OnCurrencySelectedListener : OnBottomSheetDismissListener {

    fun onCurrencySelected(currencyCode: CurrencyCode)
}
