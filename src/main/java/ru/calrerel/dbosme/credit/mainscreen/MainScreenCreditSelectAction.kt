/*
 * Binds a list index to the selection callback, so a parameterless click reports that index.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal class MainScreenCreditSelectAction(
    val onCreditElementSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onCreditElementSelected(index)
    }
}
