/*
 * Describes the fields of one personal offer card, such as its priority, image, colour, link, type
 * and content blocks, apart from any JSON naming.
 */
package ru.calrerel.dbosme.products.api.data.model

import ru.calrerel.dbosme.products.api.domain.model.Block

interface PersonalOffer {
    val offerId: String
    val product: String
    val priority: Int
    val imageTitle: String
    val imageText: String
    val colourCode: String
    val imageUrl: String
    val offerType: PersonalOfferType
    val urlLink: String
    val urlType: String
    val title: String
    val blocks: List<Block>
}
