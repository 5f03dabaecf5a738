/*
 * Pairs a product with an optional bitmap as a showcase banner entry.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.graphics.Bitmap

data class LoadedProductEntity(
    val product: ProductEntity,
    val bitmap: Bitmap?,
) : ShowcaseBannerEntity()
