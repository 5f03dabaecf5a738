/*
 * Suspending contract that loads an organization's questionnaire metadata.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.AedQuestionnaire

interface IAccountsCreateRepository {

    suspend fun fetchAedQuestionnaireMeta(orgId: String): AedQuestionnaire

}
