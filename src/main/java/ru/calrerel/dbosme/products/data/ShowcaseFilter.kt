/*
 * Declares suspend filters that remove disabled personal offers and products from lists; the
 * repository uses the product filter through delegation.
 */
package ru.calrerel.dbosme.products.data

import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.domain.model.ProductApiModel

interface ShowcaseFilter {

    suspend fun List<PersonalOffer>.filterOutDisabledOffers(): List<PersonalOffer>

    suspend fun List<ProductApiModel>.filterOutDisabledProducts(): List<ProductApiModel>
}
