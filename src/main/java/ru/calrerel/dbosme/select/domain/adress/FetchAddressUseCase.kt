/*
 * Searches addresses for the current organization by text, sending the stored organization id,
 * search text and limit in one request and returning the reply's address list.
 */
package ru.calrerel.dbosme.select.domain.adress

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.model.request.FindAddressRequest
import ru.calrerel.dbosme.select.api.domain.address.IFetchAddressUseCase
import ru.calrerel.dbosme.select.api.domain.address.model.Address

internal class FetchAddressUseCase(
    private val api: DictionaryApi,
    private val organizationStorage: OrganizationStorage
) : IFetchAddressUseCase {
    /**
     * A null limit is sent as is, with no default put in its place.
     */
    override suspend fun invoke(search: String, limit: Int?): List<Address> =
        api.findAddress(request = FindAddressRequest(organizationStorage.organizationId, search, limit)).addressList
}
