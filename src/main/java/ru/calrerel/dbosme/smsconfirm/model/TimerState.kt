/*
 * Holds an optional countdown timer and its remaining milliseconds, both null by default.
 */
package ru.calrerel.dbosme.smsconfirm.model

import ru.calrerel.dbosme.framework.utils.CountDownTimerWithCallbacks

internal data class TimerState(
    var timer: CountDownTimerWithCallbacks? = null,
    var milliLeft: Long? = null
)
