/*
 * Fixes the generic catalog types mapper to the Address and AddressItem pair.
 */
package ru.calrerel.dbosme.select.presentation.address

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.select.api.domain.address.model.Address

interface IAddressMapper : ICatalogTypesMapper<Address, AddressItem>
