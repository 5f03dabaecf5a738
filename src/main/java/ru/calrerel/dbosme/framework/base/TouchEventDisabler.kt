/*
 * Declares starting a touch-block period and asking whether touches are currently blocked.
 */
package ru.calrerel.dbosme.framework.base

interface TouchEventDisabler {
    fun disableTouchEventsForDelay()
    val isTouchDisabled : Boolean
}
