/*
 * Function object that delegates every call to the stored callback.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal class MainScreenCreditOnClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
