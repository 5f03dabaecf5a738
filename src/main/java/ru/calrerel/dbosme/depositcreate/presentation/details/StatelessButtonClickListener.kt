/*
 * A click listener that briefly blocks touches before running the callback, when the context
 * supports it.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.content.Context
import android.view.View

import kotlin.jvm.functions.Function0

import ru.calrerel.dbosme.framework.base.TouchEventDisabler

class StatelessButtonClickListener(
        private val context: Context,
        private val onClick: Function0<Unit>
) : View.OnClickListener {

    /**
     * The safe cast means a context that is not a TouchEventDisabler just runs the callback.
     * Blocking comes first so repeat taps land during the delay.
     */
    override fun onClick(v: View?) {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        onClick.invoke()
    }
}
