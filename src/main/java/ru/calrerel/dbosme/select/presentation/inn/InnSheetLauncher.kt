/*
 * Opens the INN selection sheet for a host fragment and shows it in that fragment's child fragment
 * manager under the class-name tag.
 */
package ru.calrerel.dbosme.select.presentation.inn

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.select.api.domain.inn.IInnSheetLauncher

/**
 * @see IInnSheetLauncher
 */
class InnSheetLauncher(private val fragment: Fragment) : IInnSheetLauncher {

    override fun open(
        tag: String?,
        initialSearchText: String?,
        title: String?,
        emptyCatalogMsg: String?,
        resultLimit: Int
    ) {
        // resultLimit is non-null here, so the limit is always stored in the arguments.
        InnSheetFragment.newInstance(
            tag = tag,
            initialSearchText = initialSearchText,
            title = title,
            emptyCatalogMsg = emptyCatalogMsg,
            resultLimit = resultLimit
        ).show(fragment.childFragmentManager, InnSheetFragment.TAG)
    }
}
