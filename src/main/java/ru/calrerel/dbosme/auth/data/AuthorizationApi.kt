/*
 * Declares Retrofit endpoints that post form-encoded parameter maps, one to obtain tokens and one
 * to revoke them. Each returns a Deferred that callers await for the parsed reply.
 */
package ru.calrerel.dbosme.auth.data

import kotlinx.coroutines.Deferred

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthorizationApi {

    @POST("/api/token")
    @FormUrlEncoded
    fun getTokenAsync(
        @FieldMap
        params : Map<String, String>
    ): Deferred<LoginResponse>

    @FormUrlEncoded
    @POST("/api/revoke")
    fun revokeTokenAsync(
        @FieldMap
        params : Map<String, String>
    ): Deferred<RevokeResponse>
}
