/*
 * Declares a single callback that receives a focus state as a Boolean.
 */
package ru.calrerel.dbosme.framework.base

interface FocusChangeObserver {
    fun observe(isFocused: Boolean)
}
