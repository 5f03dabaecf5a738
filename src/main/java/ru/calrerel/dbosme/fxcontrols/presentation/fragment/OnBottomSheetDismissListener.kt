/*
 * The bottom sheets here call this when they close without reporting a selection.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

interface OnBottomSheetDismissListener {

    fun onBottomSheetDismiss()
}
