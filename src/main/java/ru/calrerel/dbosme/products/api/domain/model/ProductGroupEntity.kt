/*
 * Groups product entities under a title; groupId and subgroups may be null.
 */
package ru.calrerel.dbosme.products.api.domain.model

data class ProductGroupEntity(
    val groupTitle: String,
    val groupId: String?,
    val products: List<ProductEntity>,
    val subgroups: List<ProductsSubGroupEntity>?,
)
