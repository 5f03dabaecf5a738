/*
 * Builds a request from the organization id, which is read from OrganizationStorage at each call
 * rather than at construction. It posts that request and returns the response's sender. Every call
 * hits the network, and any failure propagates to the caller.
 */
package ru.calrerel.dbosme.swift.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderRepository
import ru.calrerel.dbosme.swift.api.domain.model.Sender
import ru.calrerel.dbosme.swift.data.model.FetchSenderRequest

class SwiftSenderRepository(
    private val api: SwiftSenderApi,
    private val organizationStorage: OrganizationStorage,
): ISwiftSenderRepository {

    override suspend fun fetchSender(): Sender =
        api.fetchSender(
            request = FetchSenderRequest(
                orgId = organizationStorage.organizationId,
            )
        ).sender
}
