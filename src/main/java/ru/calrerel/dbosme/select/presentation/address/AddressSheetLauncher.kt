/*
 * Shows a new address sheet fragment inside the host fragment, passing through the tag, starting
 * search text, title and result limit.
 */
package ru.calrerel.dbosme.select.presentation.address

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.select.api.domain.address.IAddressSheetLauncher

class AddressSheetLauncher(
    private val fragment: Fragment
) : IAddressSheetLauncher {

    override fun open(
        tag: String?,
        initialSearchText: String?,
        title: String?,
        resultLimit: Int,
    ) {
        // The child fragment manager ties the sheet to the host fragment's lifecycle.
        AddressSheetFragment.newInstance(tag, initialSearchText, title, resultLimit)
            .show(fragment.childFragmentManager, AddressSheetFragment.TAG)
    }
}
