/*
 * Retrofit GET for an organization's questionnaire print metadata; clientSystemId defaults to
 * dbosme, so callers usually pass only orgId as a named argument.
 */
package ru.calrerel.dbosme.accountscreate.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.accountscreate.data.model.AedQuestionnaireResponse

interface AccountsCreateApi {

    @GET("/entity-organization/export/1.0/{clientSystemId}/orderprint")
    suspend fun fetchAedQuestionnaireMeta(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String
    ): AedQuestionnaireResponse

}
