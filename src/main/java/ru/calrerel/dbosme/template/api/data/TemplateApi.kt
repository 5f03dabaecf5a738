/*
 * Declares the template endpoints for Retrofit: read one template for editing, list templates,
 * list template users and delete a template. Every call is a suspend function scoped by orgId, and
 * the clientSystemId path segment defaults to "android" when a caller leaves it out.
 */
package ru.calrerel.dbosme.template.api.data

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.template.api.data.response.TemplateEditResponse
import ru.calrerel.dbosme.template.api.data.response.TemplateUsersListResponse
import ru.calrerel.dbosme.template.api.data.response.TemplatesListResponse

interface TemplateApi {

    /**
     * Version 1.0 of the single-template read. It takes the same query parameters and returns the
     * same response type as getEditTemplate, and only the version in the path differs.
     */
    @GET("/entity-templates/1.0/{clientSystemId}/")
    suspend fun getEditTemplateLegacy(
        @Path("clientSystemId") clientSystemId: String = "android",
        @Query("orgId") orgId: String,
        @Query("tplId") tplId: String,
    ): TemplateEditResponse

    @GET("/entity-templates/1.1/{clientSystemId}/")
    suspend fun getEditTemplate(
        @Path("clientSystemId") clientSystemId: String = "android",
        @Query("orgId") orgId: String,
        @Query("tplId") tplId: String,
    ): TemplateEditResponse

    /**
     * iUserId is nullable, and Retrofit leaves a null query value out of the URL, so passing null
     * sends only orgId.
     */
    @GET("/entity-templates/list/1.0/{clientSystemId}/")
    suspend fun getTemplatesList(
        @Path("clientSystemId") clientSystemId: String = "android",
        @Query("orgId") orgId: String,
        @Query("iUserId") iUserId: String?,
    ): TemplatesListResponse

    /**
     * Deletion returns a generic BusinessModel rather than a template-specific response.
     */
    @DELETE("/entity-templates/1.0/{clientSystemId}/")
    suspend fun deleteTemplate(
        @Path("clientSystemId") clientSystemId: String = "android",
        @Query("orgId") orgId: String,
        @Query("tplId") tplId: String,
    ): BusinessModel

    @GET("/entity-templates/users/1.0/{clientSystemId}/")
    suspend fun getTemplatesUsers(
        @Path("clientSystemId") clientSystemId: String = "android",
        @Query("orgId") orgId: String
    ): TemplateUsersListResponse
}
