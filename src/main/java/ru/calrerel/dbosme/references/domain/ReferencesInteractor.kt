/*
 * Passes the bank reference info request straight to the repository without caching or mapping,
 * suspending in the caller's coroutine.
 */
package ru.calrerel.dbosme.references.domain

import ru.calrerel.dbosme.references.api.domain.IReferencesInteractor
import ru.calrerel.dbosme.references.api.domain.IReferencesRepository
import ru.calrerel.dbosme.references.api.domain.model.BankRefInfo

class ReferencesInteractor (
    private val repository: IReferencesRepository,
) : IReferencesInteractor {
    override suspend fun getBankRefInfo(): BankRefInfo {
        return repository.getBankRefInfo()
    }
}
