/*
 * Combines the pre-signing and currency-fetching contracts with a suspending lookup of an
 * organization's questionnaire metadata.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.AedQuestionnaire

interface IAccountsCreateInteractor : IAccountsCreatePreSignUseCase,
    IFetchVedCurrenciesUseCase {

    suspend fun fetchAedQuestionnaireMeta(orgId: String): AedQuestionnaire

}
