/*
 * Returns the API response object directly as the domain questionnaire, so the data response type
 * must implement AedQuestionnaire.
 */
package ru.calrerel.dbosme.accountscreate.data

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateRepository
import ru.calrerel.dbosme.accountscreate.api.domain.model.AedQuestionnaire

class AccountsCreateRepository(private val api: AccountsCreateApi) : IAccountsCreateRepository {

    override suspend fun fetchAedQuestionnaireMeta(orgId: String): AedQuestionnaire =
        api.fetchAedQuestionnaireMeta(orgId = orgId)
}
