/*
 * Creates a BicSheetFragment from the given options and shows it in the host fragment's child
 * fragment manager under the sheet's class-name tag.
 */
package ru.calrerel.dbosme.select.presentation.bic

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.select.api.domain.bic.IBicSheetLauncher

class BicSheetLauncher(private val fragment: Fragment) : IBicSheetLauncher {

    override fun open(
        tag: String?,
        initialSearchText: String?,
        title: String?,
        resultLimit: Int,
    ) {
        val sheet = BicSheetFragment.newInstance(
            tag = tag,
            initialSearchText = initialSearchText,
            title = title,
            resultLimit = resultLimit,
        )
        sheet.show(fragment.childFragmentManager, BicSheetFragment.TAG)
    }
}
