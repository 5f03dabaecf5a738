/*
 * Send click handler that first suspends touches when the context supports it, then runs the send
 * callback.
 */
package ru.calrerel.dbosme.documents.presentation

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

internal class BottomSendBlockClick(
    private val context: Context,
    private val onSendClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        onSendClicked()
    }

}
