/*
 * Use case that fetches MCC entries by passing the search text and optional limit straight to the
 * repository.
 */
package ru.calrerel.dbosme.sbp.registration.domain

import ru.calrerel.dbosme.sbp.registration.api.domain.IFetchMccUseCase
import ru.calrerel.dbosme.sbp.registration.api.domain.ISbpRegistrationRepository
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

class FetchMccUseCase(
    private val repository: ISbpRegistrationRepository,
) : IFetchMccUseCase {

    /**
     * Returns the repository's list unchanged, and a null limit is forwarded as is with no default
     * applied here.
     */
    override suspend fun invoke(search: String, limit: Int?): List<Mcc> {
        return repository.getMccList(search, limit)
    }
}
