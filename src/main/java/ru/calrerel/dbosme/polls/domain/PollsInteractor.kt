/*
 * Fetches poll permissions by reading the stored organization id, calling PollsApi with it while
 * leaving the client system id at its default, and unwrapping the response's PollPermissions.
 */
package ru.calrerel.dbosme.polls.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.polls.api.data.PollsApi
import ru.calrerel.dbosme.polls.api.data.model.PollPermissions
import ru.calrerel.dbosme.polls.api.domain.IPollsInteractor

class PollsInteractor(
    private val api: PollsApi,
    private val organizationStorage: OrganizationStorage,
) : IPollsInteractor {
    override suspend fun getPollPermissions(): PollPermissions {
        return api.getPollPermissions(
            organizationId = organizationStorage.organizationId,
        ).pollPermissions
    }
}
