/*
 * Singleton (String) -> Unit that ignores its argument and does nothing.
 */
package ru.calrerel.dbosme.mainscreen.view

object AccountsCreateApplicationsBlockPreviewCallback : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
