/*
 * Private click handler that calls showSheet on its held FragmentManager every time it runs.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.fragment.app.FragmentManager

private class AccountShowSheetClick(
    private val fragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        fragmentManager.showSheet()
    }
}
