/*
 * Callbacks that show the dividends option when needed and turn it on or off.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

interface OnDividendsListener {
    fun showDividendsIfNeed()

    fun setEnableDividends(enabled: Boolean)
}
