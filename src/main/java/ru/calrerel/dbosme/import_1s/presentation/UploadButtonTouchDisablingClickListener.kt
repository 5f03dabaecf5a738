/*
 * Click listener that first asks the context to disable touch events for a delay when the context
 * is a TouchEventDisabler. It then always runs the action, even when the context is not one.
 */
package ru.calrerel.dbosme.import_1s.presentation

import android.content.Context
import android.view.View
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

class UploadButtonTouchDisablingClickListener(
    private val context: Context,
    private val onClickAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        onClickAction()
    }
}
