/*
 * Private singleton click handler whose invocation has no effect.
 */
package ru.calrerel.dbosme.mainscreen.view

private object ApplicationNoOpClick : () -> Unit {
    override fun invoke() {}
}
