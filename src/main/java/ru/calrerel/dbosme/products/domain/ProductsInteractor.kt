/*
 * Serves product catalogue reads and product-request submission by forwarding each suspend call
 * one-to-one to IProductsRepository. No method changes its arguments or results, and exceptions
 * from the repository propagate to the caller.
 */
package ru.calrerel.dbosme.products.domain

import ru.calrerel.dbosme.products.api.data.model.ProductInfo
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsRepository
import ru.calrerel.dbosme.products.api.domain.model.ProductDuplicateEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity

class ProductsInteractor(
    val repository: IProductsRepository
) : IProductsInteractor {
    /**
     * Delegates to getCardProductsGroup, whose name differs from this method's, so a search for
     * the interactor name will not find the repository side.
     */
    override suspend fun getCorpCardProductsGroup(): List<ProductGroupEntity> {
        return repository.getCardProductsGroup()
    }

    override suspend fun getMainPageProducts(): List<ProductEntity> {
        return repository.getMainPageProducts()
    }

    override suspend fun getProductDuplicate(applCode: String): ProductDuplicateEntity {
        return repository.getProductDuplicate(applCode)
    }

    override suspend fun getProductGroups(): List<ProductGroupEntity> {
        return repository.getProductGroups()
    }

    override suspend fun getProductInfo(productId: String): ProductInfo {
        return repository.getProductInfo(productId)
    }

    /**
     * Maps to the repository's sendProductRequest and returns nothing, so callers learn of a
     * failure only through a thrown exception.
     */
    override suspend fun sendProduct(product: SendProductRequest) {
        repository.sendProductRequest(product)
    }
}
