/*
 * Pairs a subgroup title with its non-null list of product entities.
 */
package ru.calrerel.dbosme.products.api.domain.model

data class ProductsSubGroupEntity(
    val subgroupTitle: String,
    val subgroupProducts: List<ProductEntity>,
)
