/*
 * Retrofit declaration of the call that fetches an account's card file list; the suspend function
 * must run in a coroutine and returns the parsed body.
 */
package ru.calrerel.dbosme.bankfile.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.bankfile.api.model.BankFileListResponse

interface BankFileApi {
    /**
     * clientSystemId has a default value, so callers pass only orgId and accNum.
     */
    @GET("/entity-dbo/bankfile/1.0/{clientSystemId}/list/")
    suspend fun getBankFileList(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") organizationId: String,
        @Query("accNum") accountNumber: String
    ): BankFileListResponse
}
