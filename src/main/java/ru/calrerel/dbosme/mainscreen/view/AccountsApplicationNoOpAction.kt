/*
 * Singleton no-argument action with an empty body, so invoking it has no effect.
 */
package ru.calrerel.dbosme.mainscreen.view

object AccountsApplicationNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
