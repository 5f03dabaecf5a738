/*
 * Narrows the generic catalog fetch use case to Address items.
 */
package ru.calrerel.dbosme.select.api.domain.address

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.select.api.domain.address.model.Address

interface IFetchAddressUseCase : IFetchCatalogUseCase<Address> {
}
