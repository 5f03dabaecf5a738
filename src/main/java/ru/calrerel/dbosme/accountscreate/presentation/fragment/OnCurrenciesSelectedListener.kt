/*
 * Host callback that receives the currency list when the currency sheet is cancelled.
 */
package ru.calrerel.dbosme.accountscreate.presentation.fragment

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency

interface OnCurrenciesSelectedListener {

    fun onFinishSelectingCurrencies(currencies: List<Currency>)
}
