/*
 * Declares suspend operations for the products domain: reading product groups, main-page products,
 * corporate card groups and single product details, checking a duplicate by application code, and
 * sending a product request; each must be called from a coroutine.
 */
package ru.calrerel.dbosme.products.api.domain

import ru.calrerel.dbosme.products.api.data.model.ProductInfo
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import ru.calrerel.dbosme.products.api.domain.model.ProductDuplicateEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity

interface IProductsInteractor {

    suspend fun getProductGroups(): List<ProductGroupEntity>

    suspend fun getMainPageProducts(): List<ProductEntity>

    suspend fun getCorpCardProductsGroup(): List<ProductGroupEntity>

    suspend fun getProductDuplicate(applCode: String): ProductDuplicateEntity

    suspend fun getProductInfo(productId: String): ProductInfo

    suspend fun sendProduct(product: SendProductRequest)

}
