package ru.calrerel.dbosme.select.api.domain.address

import ru.calrerel.dbosme.select.api.domain.address.model.Address

interface OnAddressSelectedListener {
    /**
     * tag is the one given when the sheet was opened, or null when none was given.
     */
    fun onAddressSelected(address: Address, tag: String?)
}
