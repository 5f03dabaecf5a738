/*
 * Serves the account-creation main screen through one interface object. Currency fetching is
 * forwarded by Kotlin interface delegation to the injected use case, and listing or hiding
 * applications is passed straight to the repository with the same arguments. No state is kept
 * between calls.
 */
package ru.calrerel.dbosme.accountscreate.domain

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenInteractor
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IFetchVedCurrenciesUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccountStatus

class AccountsCreateMainScreenInteractor(
    private val repository: IAccountsCreateMainScreenRepository,
    fetchVedCurrenciesUseCase: IFetchVedCurrenciesUseCase
) : IAccountsCreateMainScreenInteractor, IFetchVedCurrenciesUseCase by fetchVedCurrenciesUseCase {

    /**
     * The status is nullable and is handed to the repository unchanged, so any filtering by it
     * happens there.
     */
    override suspend fun fetchAccountsApplications(orgId: String, status: PendingAccountStatus?) =
        repository.fetchAccountsApplications(orgId, status)

    override suspend fun hideAccountsApplication(orgId: String, applId: String) =
        repository.hideAccountsApplication(orgId, applId)
}
