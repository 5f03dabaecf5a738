/*
 * Carries one personal offer's banner data for the showcase and derives its background colour from
 * a private colour code.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.graphics.Bitmap

import androidx.compose.ui.graphics.Color

import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType

/**
 * Integer.decode reads "#FF8800", "0xFF8800" or decimal text; "#FF8800" has no alpha byte, so
 * copy(alpha = 1.0f) makes it opaque, and text such as "red" gives null.
 */
data class OfferBannerEntity(
    val offerId: String,
    val imageTitle: String?,
    val imageText: String,
    val imageUrl: String?,
    private val colourCode: String,
    val priority: Int,
    val offerType: PersonalOfferType,
    val product: String?,
    val urlLink: String?,
    val bitmap: Bitmap?,
    val title: String?,
    val blocks: List<Block>?
) : ShowcaseBannerEntity() {
    // Opaque colour parsed from colourCode, null when the code cannot be decoded
    val bannerBackgroundColor: Color? =
        runCatching { Integer.decode(colourCode) }
            .getOrNull()
            ?.let { Color(it).copy(alpha = 1.0f) }
}
