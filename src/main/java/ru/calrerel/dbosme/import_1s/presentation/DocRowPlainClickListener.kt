package ru.calrerel.dbosme.import_1s.presentation

import android.view.View

/**
 * Doc row tap listener that forwards the click without disabling touches.
 */
class DocRowPlainClickListener(
    private val onClick: () -> Unit,
) : View.OnClickListener {
    /**
     * The clicked view is ignored and touch events stay enabled.
     */
    override fun onClick(v: View?) {
        onClick()
    }
}
