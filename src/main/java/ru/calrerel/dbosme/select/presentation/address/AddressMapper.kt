/*
 * Copies any Address into an AddressItem field by field, giving the list a data-class value.
 */
package ru.calrerel.dbosme.select.presentation.address

import ru.calrerel.dbosme.select.api.domain.address.model.Address

class AddressMapper : IAddressMapper {

    override fun Address.toPresentation() = AddressItem(
        value = value,
        unrestrictedValue = unrestrictedValue,
    )
}
