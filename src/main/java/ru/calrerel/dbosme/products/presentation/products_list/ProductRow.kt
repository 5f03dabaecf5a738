/*
 * Groups product entities into one row with an id and weights, defaulting to a single 1.0 weight.
 */
package ru.calrerel.dbosme.products.presentation.products_list

import ru.calrerel.dbosme.products.api.domain.model.ProductEntity

class ProductRow(
    val id: Int,
    val weights: List<Float> = listOf(1.0f),
    val cells: List<ProductEntity>
)
