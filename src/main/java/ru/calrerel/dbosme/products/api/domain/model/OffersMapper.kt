/*
 * Declares the conversions from offer and product data into OfferInfoModel and OfferBannerEntity;
 * OffersMapperImpl implements them.
 */
package ru.calrerel.dbosme.products.api.domain.model

import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.ProductInfo

interface OffersMapper {

    fun mapToInfoModel(data: PersonalOfferInfo): OfferInfoModel

    fun mapProductToOfferInfoModel(product: ProductInfo): OfferInfoModel

    /**
     * Returns one banner for each offer.
     */
    fun mapListElements(listElements: List<PersonalOffer>): List<OfferBannerEntity>
}
