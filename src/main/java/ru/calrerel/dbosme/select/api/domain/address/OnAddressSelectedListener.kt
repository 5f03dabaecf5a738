package ru.calrerel.dbosme.select.api.domain.address

import ru.calrerel.dbosme.select.api.domain.address.model.Address

interface OnAddressSelectedListener {
    /**
     * address may be null. requestKey arrives as a String, unlike the launcher's Int.
     */
    fun onAddressSelected(address: Address?, requestKey: String)
}
