/*
 * Puts account-creation operations behind one interface object. Pre-signing and currency fetching
 * are forwarded by Kotlin interface delegation to the injected use cases, while the questionnaire
 * metadata fetch goes straight to the repository for the given organization id. No state is kept
 * between calls.
 */
package ru.calrerel.dbosme.accountscreate.domain

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateInteractor
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IFetchVedCurrenciesUseCase

class AccountsCreateInteractor(
    private val repository: IAccountsCreateRepository,
    preSignUseCase: IAccountsCreatePreSignUseCase,
    fetchVedCurrenciesUseCase: IFetchVedCurrenciesUseCase
) : IAccountsCreateInteractor, IAccountsCreatePreSignUseCase by preSignUseCase,
    IFetchVedCurrenciesUseCase by fetchVedCurrenciesUseCase {

    override suspend fun fetchAedQuestionnaireMeta(orgId: String) = repository.fetchAedQuestionnaireMeta(orgId)
}
