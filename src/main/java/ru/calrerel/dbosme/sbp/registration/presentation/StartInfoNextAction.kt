/*
 * Next-step callback that calls disableTouchEventsForDelay when the context is a
 * TouchEventDisabler, skips that otherwise, then runs onNextAction.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

private class StartInfoNextAction(
    private val context: Context,
    private val onNextAction: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        onNextAction.invoke()
    }
}
