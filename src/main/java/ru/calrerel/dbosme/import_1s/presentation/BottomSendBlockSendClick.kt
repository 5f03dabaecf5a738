package ru.calrerel.dbosme.import_1s.presentation

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

/**
 * Send click of the bottom block: blocks touches for a short delay before forwarding the click.
 */
internal class BottomSendBlockSendClick(
    private val context: Context,
    private val onSendClicked: () -> Unit,
) : () -> Unit {
    /**
     * Touches are disabled only when the context implements TouchEventDisabler; the callback runs
     * in either case.
     */
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        // Runs after touches are disabled, so further taps are blocked while the callback runs.
        onSendClicked()
    }
}
