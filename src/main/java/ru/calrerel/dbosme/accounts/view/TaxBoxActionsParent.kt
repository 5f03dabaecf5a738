/*
 * Navigation calls the host of TaxBoxActionsFragment provides, one per action button.
 */
package ru.calrerel.dbosme.accounts.view

internal interface TaxBoxActionsParent {
    fun navigateToTaxBoxInformation()
    fun navigateToTaxBoxOperationHistory()
    fun navigateToTaxBoxStatement()
    fun navigateToTaxBoxRequisites()
}
