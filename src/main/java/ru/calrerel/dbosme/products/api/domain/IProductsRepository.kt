/*
 * Declares the suspend data-access contract for products: group lists, main-page products, card
 * product groups, a duplicate entity keyed by an application code, product details by id, and
 * sending a product request.
 */
package ru.calrerel.dbosme.products.api.domain

import ru.calrerel.dbosme.products.api.data.model.ProductInfo
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import ru.calrerel.dbosme.products.api.domain.model.ProductDuplicateEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity

interface IProductsRepository {

    suspend fun getProductGroups(): List<ProductGroupEntity>

    suspend fun getMainPageProducts(): List<ProductEntity>

    suspend fun getCardProductsGroup(): List<ProductGroupEntity>

    suspend fun getProductDuplicate(applCode: String): ProductDuplicateEntity

    suspend fun getProductInfo(productId: String): ProductInfo

    suspend fun sendProductRequest(product: SendProductRequest)

}
