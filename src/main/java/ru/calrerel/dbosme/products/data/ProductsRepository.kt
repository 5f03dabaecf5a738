/*
 * Loads product showcase data from ProductsApi for the organization held in OrganizationStorage
 * and maps it to domain entities. Every call sends the same fixed client system id, and the group
 * queries send a null status. Each product list, subgroup lists included, goes through
 * filterOutDisabledProducts before mapping. That filter comes from the ShowcaseFilter passed to
 * the constructor. Sending a product request turns a nonzero error code into a
 * BusinessDataException.
 */
package ru.calrerel.dbosme.products.data

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.products.api.data.ProductsApi
import ru.calrerel.dbosme.products.api.data.model.ProductInfo
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import ru.calrerel.dbosme.products.api.data.model.mapToProductEntityList
import ru.calrerel.dbosme.products.api.domain.IProductsRepository
import ru.calrerel.dbosme.products.api.domain.model.GroupId
import ru.calrerel.dbosme.products.api.domain.model.ProductDuplicateEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductSubgroupApiModel
import ru.calrerel.dbosme.products.api.domain.model.ProductsSubGroupEntity

/**
 * Delegating ShowcaseFilter to filter lets the extension functions below call
 * filterOutDisabledProducts as if the class defined it.
 */
class ProductsRepository(
    private val api: ProductsApi,
    filter: ShowcaseFilter,
    private val organizationStorage: OrganizationStorage,
) : IProductsRepository,
    ShowcaseFilter by filter {

    override suspend fun getMainPageProducts(): List<ProductEntity> {
        val response = api.getProductGroups(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            status = ProductStatus.NONE.value,
            mainPage = true,
        )
        val groups = response.groups
        // If no returned group carries the main-page id, the method yields an empty list instead
        // of failing.
        val mainPageGroup = groups.firstOrNull { group -> group.groupId == GroupId.MAIN_PAGE.value }
            ?: return emptyList()
        // Only products having both an image title and an image text are shown on the main page
        val products = mainPageGroup.groupProducts
            .filterOutDisabledProducts()
            .filter { !it.imageTitle.isNullOrEmpty() && !it.imageText.isNullOrEmpty() }
        return products.mapToProductEntityList(true)
    }

    override suspend fun getProductGroups(): List<ProductGroupEntity> {
        val response = api.getProductGroups(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            status = ProductStatus.NONE.value,
            mainPage = false,
            isActive = true,
        )
        val groups = response.groups
        // Groups whose products are all filtered out are dropped. For example, a group whose only
        // product is disabled returns null here and disappears from the result.
        return groups.mapNotNull { group ->
            val products = group.groupProducts
                .filterOutDisabledProducts()
                .mapToProductEntityList(false)
            if (products.isEmpty()) return@mapNotNull null
            // Subgroups stay null when the response has none, and are mapped only when a list is
            // present.
            val subGroups = group.subgroups?.mapToSubgroups()
            ProductGroupEntity(
                groupTitle = group.groupTitle,
                groupId = group.groupId,
                products = products,
                subgroups = subGroups,
            )
        }
    }

    override suspend fun getProductInfo(productId: String): ProductInfo {
        val response = api.getProductInfo(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            productId = productId,
        )
        return response.productInfo
    }

    override suspend fun sendProductRequest(product: SendProductRequest) {
        val response = api.sendProduct(clientSystemId = CLIENT_SYSTEM_ID, product = product)
        // An error code of 0 means success; any other code is thrown with the response message, or
        // an empty string when the message is absent.
        if (response.errorCode == 0) return
        throw BusinessDataException(response.errorCode!!, response.errorMessage.orEmpty())
    }

    override suspend fun getProductDuplicate(applCode: String): ProductDuplicateEntity {
        val response = api.getProductDuplicate(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            applCode = applCode,
        )
        return ProductDuplicateEntity(response.duplicate)
    }

    override suspend fun getCardProductsGroup(): List<ProductGroupEntity> {
        val response = api.getProductGroups(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            status = ProductStatus.NONE.value,
            mainPage = false,
        )
        // Unlike getProductGroups, this query does not pass isActive. The one matching group is
        // returned even when filtering leaves it with no products.
        val corporateGroup = response.groups.firstOrNull { group -> group.groupId == GroupId.CORP_CARDS.value }
            ?: return emptyList()
        val products = corporateGroup.groupProducts
            .filterOutDisabledProducts()
            .mapToProductEntityList(false)
        val subGroups = corporateGroup.subgroups?.mapToSubgroups()
        return listOf(
            ProductGroupEntity(
                groupTitle = corporateGroup.groupTitle,
                groupId = null,
                products = products,
                subgroups = subGroups,
            )
        )
    }

    private companion object {
        const val CLIENT_SYSTEM_ID = "dbosme"
    }

    /**
     * NONE supplies the null status used by every group query in this class.
     */
    enum class ProductStatus(val value: String?) {
        NONE(null),
        ACTIVE("active"),
    }

    /**
     * Subgroup products are filtered the same way as group products, but subgroups left empty are
     * kept rather than dropped.
     */
    private suspend fun List<ProductSubgroupApiModel>.mapToSubgroups() = map { model ->
        ProductsSubGroupEntity(
            subgroupTitle = model.subgroupTitle,
            subgroupProducts = model.subgroupProducts
                .filterOutDisabledProducts()
                .mapToProductEntityList(false),
        )
    }
}
