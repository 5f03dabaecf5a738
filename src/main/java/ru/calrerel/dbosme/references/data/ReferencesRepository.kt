/*
 * Returns the API response directly as BankRefInfo, since BankRefInfoResponse implements that
 * interface, with no mapping step.
 */
package ru.calrerel.dbosme.references.data

import ru.calrerel.dbosme.references.api.domain.IReferencesRepository
import ru.calrerel.dbosme.references.api.domain.model.BankRefInfo

internal class ReferencesRepository(private val api: ReferencesApi) : IReferencesRepository {

    override suspend fun getBankRefInfo(): BankRefInfo = api.getBankRefList()
}
