package ru.calrerel.dbosme.products.api.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.products.api.data.model.ProductInfoResponse
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import ru.calrerel.dbosme.products.api.data.model.SendProductResponse
import ru.calrerel.dbosme.products.api.domain.model.ProductDuplicateApiModel
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupsApiModel

interface ProductsApi {

    /**
     * Получение списка продуктов
     * @param clientSystemId гуид ДБО
     * @param organizationId ид организации
     */
    @GET("/entity-products/1.0/{clientSystemId}/")
    suspend fun getProductGroups(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("status") status: String?,
        @Query("mainPage") mainPage: Boolean,
        @Query("isAct") isActive: Boolean? = null   // параметр, который определяет только активные или все продукты для показа пользователю, null если не используется
    ): ProductGroupsApiModel

    /**
     * Получение информации о продукте
     * @param clientSystemId гуид ДБО
     * @param organizationId ид организации
     * @param productId ид продукта
     */
    @GET("/entity-products/product/1.0/{clientSystemId}/")
    suspend fun getProductInfo(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("productId") productId: String
    ): ProductInfoResponse

    /**
     * Отправка заявки о продукте
     * @param clientSystemId гуид ДБО
     */
    @POST("/entity-application/1.0/{clientSystemId}/save")
    suspend fun sendProduct(
        @Path("clientSystemId") clientSystemId: String,
        @Body product: SendProductRequest
    ): SendProductResponse

    /**
     * Получение информации о дубликате заявок
     * @param clientSystemId гуид ДБО
     * @param organizationId ид организации
     * @param applCode код продукта - "pay_card"
     */
    @GET("/entity-application/duplicate/1.0/{clientSystemId}/")
    suspend fun getProductDuplicate(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("applCode") applCode: String
    ): ProductDuplicateApiModel
}
