/*
 * Counter states: Invisible keeps the default value 0, while Primary and Secondary each carry
 * their own value.
 */
package ru.calrerel.dbosme.framework.compose.components

sealed class CounterState(open val value: Int = 0) {
    object Invisible : CounterState()
    class Primary(override val value: Int) : CounterState()
    class Secondary(override val value: Int) : CounterState()
}
