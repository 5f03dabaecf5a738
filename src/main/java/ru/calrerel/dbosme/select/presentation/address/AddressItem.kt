/*
 * Plain data holder for an address shown as a selectable list item.
 */
package ru.calrerel.dbosme.select.presentation.address

import ru.calrerel.dbosme.select.api.domain.address.model.Address

data class AddressItem(
    override val value: String,
    override val unrestrictedValue: String
) : Address
