/*
 * Host callback for a chosen operation code string, plus the shared dismiss callback.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

interface OnOperationCodeSelectedListener : OnBottomSheetDismissListener {

    fun onOperationCodeSelected(code: String)
}
