/*
 * Describes one offer's detail view: its title, image, description, copyable text with its title,
 * a button with its link and type, and content blocks.
 */
package ru.calrerel.dbosme.products.api.data.model

import ru.calrerel.dbosme.products.api.domain.model.Block

interface PersonalOfferInfo {
    val offerId: String
    val offerType: PersonalOfferType
    val title: String
    val infoImageUrl: String
    val description: String
    val copyText: String
    val copyTitle: String
    val button: String
    val urlType: String
    val url: String
    val offerBlocks: List<Block>
}
