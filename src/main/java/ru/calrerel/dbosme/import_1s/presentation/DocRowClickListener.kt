package ru.calrerel.dbosme.import_1s.presentation

import android.content.Context
import android.view.View
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

/**
 * Doc row tap listener: blocks touches for a short delay before forwarding the click.
 */
class DocRowClickListener(
    private val context: Context,
    private val onClick: () -> Unit,
) : View.OnClickListener {
    /**
     * The clicked view is ignored; touches are disabled first, and only if the context is a
     * TouchEventDisabler.
     */
    override fun onClick(v: View?) {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        onClick()
    }
}
