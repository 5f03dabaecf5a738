/*
 * Supplies a click handler that does nothing, which accountNoRippleModifier passes to clickable.
 */
package ru.calrerel.dbosme.mainscreen.view

class AccountNoOpClick : () -> Unit {
    override fun invoke() {}
}
