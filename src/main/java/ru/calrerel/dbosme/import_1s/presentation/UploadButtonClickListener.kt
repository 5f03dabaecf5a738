/*
 * View click listener that ignores the clicked view and runs the supplied action.
 */
package ru.calrerel.dbosme.import_1s.presentation

import android.view.View

class UploadButtonClickListener(
    private val onClickAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClickAction()
    }
}
