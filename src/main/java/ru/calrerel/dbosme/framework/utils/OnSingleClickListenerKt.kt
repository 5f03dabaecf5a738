/*
 * Disables touch events for a delay when the context is a TouchEventDisabler. The action runs next
 * in every case.
 */
@file:JvmName("OnSingleClickListenerKt")

package ru.calrerel.dbosme.framework.utils

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

inline fun performSingleClick(context: Context, action: () -> Unit) {
    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
    action.invoke()
}
