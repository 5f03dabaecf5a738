/*
 * Click action whose invoke does nothing, for places that need a () -> Unit handler.
 */
package ru.calrerel.dbosme.mainscreen.view

class AccountNoOpClickAction : () -> Unit {
    override fun invoke() {
    }
}
