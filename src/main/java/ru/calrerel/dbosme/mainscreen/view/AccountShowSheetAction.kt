/*
 * No-argument action that calls the showSheet extension on the supplied FragmentManager.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.fragment.app.FragmentManager

class AccountShowSheetAction(
    private val fragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        fragmentManager.showSheet()
    }
}
