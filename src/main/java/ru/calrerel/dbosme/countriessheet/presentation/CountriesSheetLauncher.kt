/*
 * Opens the country sheet in the given fragment's child fragment manager, passing the caller's tag
 * so each selection callback can send it back.
 */
package ru.calrerel.dbosme.countriessheet.presentation

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesSheetLauncher

internal class CountriesSheetLauncher(
    private val fragment: Fragment
) : ICountriesSheetLauncher {

    override fun open(tag: String) {
        CountriesSheetFragment
            .newInstance(tag)
            .show(fragment.childFragmentManager, CountriesSheetFragment.TAG)
    }
}
