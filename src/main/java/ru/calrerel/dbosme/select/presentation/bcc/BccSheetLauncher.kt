/*
 * Opens the Bcc selection bottom sheet as a child of the given fragment, passing through the
 * request tag, initial search text, title and result limit.
 */
package ru.calrerel.dbosme.select.presentation.bcc

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.select.api.domain.bcc.IBccSheetLauncher

class BccSheetLauncher(private val fragment: Fragment) : IBccSheetLauncher {

    override fun open(
        requestTag: String?,
        initialSearchText: String?,
        title: String?,
        resultLimit: Int,
    ) {
        BccSheetFragment
            .newInstance(requestTag, initialSearchText, title, resultLimit)
            .show(fragment.childFragmentManager, BccSheetFragment.TAG)
    }
}
