/*
 * Private handler that takes an application id and ignores it.
 */
package ru.calrerel.dbosme.mainscreen.view

private object AccountsCreateApplicationsBlockPreviewClick : (String) -> Unit {
    override fun invoke(applId: String) {
    }
}
