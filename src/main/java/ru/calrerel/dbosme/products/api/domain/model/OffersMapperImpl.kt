/*
 * Builds the models the UI shows from offer and product data. Titles, descriptions and blocks are
 * cleaned with replaceHtmlTags. The companion regex finds bracketed link markup, and
 * getDescriptionModel uses it.
 */
package ru.calrerel.dbosme.products.api.domain.model

import ru.calrerel.dbosme.framework.utils.getImageUrlFromStatic
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.ProductInfo
import ru.calrerel.dbosme.products.api.data.model.replaceHtmlTags

class OffersMapperImpl : OffersMapper {

    override fun mapToInfoModel(info: PersonalOfferInfo): OfferInfoModel {
        val blocks = info.offerBlocks

        // bitmap always starts as null here, so any image has to be set on the model later.
        return OfferInfoModel(
            title = info.title.replaceHtmlTags(),
            bitmap = null,
            buttonTitle = info.button,
            buttonClickUrl = info.url,
            infoImageUrl = info.infoImageUrl,
            description = info.description.replaceHtmlTags(),
            copyTitle = info.copyTitle,
            copyText = info.copyText,
            offerBlocks = blocks?.replaceHtmlTags(),
        )
    }

    /**
     * Mirrors mapToInfoModel for a product, but description is always null. The image URL is built
     * from infoImage through getImageUrlFromStatic, with "_" plus GroupId.PARTNER.value as the
     * name suffix; when infoImage is null, so is infoImageUrl.
     */
    override fun mapProductToOfferInfoModel(product: ProductInfo): OfferInfoModel {
        val blocks = product.blocks

        return OfferInfoModel(
            title = product.title.replaceHtmlTags(),
            bitmap = null,
            buttonTitle = product.button,
            buttonClickUrl = product.urlButton,
            infoImageUrl = product
                .infoImage?.getImageUrlFromStatic(
                    customNameSuffix = "_${GroupId.PARTNER.value}"
                ),
            description = null,
            copyTitle = product.copyTitle,
            copyText = product.copyText,
            offerBlocks = blocks?.replaceHtmlTags(),
        )
    }

    override fun mapListElements(listElements: List<PersonalOffer>): List<OfferBannerEntity> {
        // map keeps the input order, so any sorting by priority has to happen elsewhere. When
        // replaceHtmlTags returns null for imageText, the raw imageText is used instead. The
        // unnamed null argument fills the tenth constructor parameter by position.
        return listElements.map { listElement ->
            OfferBannerEntity(
                offerId = listElement.offerId,
                imageTitle = listElement.imageTitle.replaceHtmlTags(),
                imageText = listElement.imageText.replaceHtmlTags() ?: listElement.imageText,
                imageUrl = listElement.imageUrl,
                colourCode = listElement.colourCode,
                priority = listElement.priority,
                offerType = listElement.offerType,
                product = listElement.product,
                urlLink = listElement.urlLink,
                null,
                title = listElement.title.replaceHtmlTags(),
                blocks = listElement.blocks?.replaceHtmlTags(),
            )
        }
    }

    companion object {
        private const val URL_START = "\\["
        private const val URL_DIVIDER = "\\|"
        private const val URL_CONTENT = "[^\\[\\]\\|]+"
        private const val URL_END = "\\]"

        /**
         * Matches "[label|target]" where neither part holds brackets or pipes. For example,
         * "[Terms|terms_page]" matches, but "[a|b|c]" and "[|x]" do not.
         */
        val urlRegex = Regex(URL_START + URL_CONTENT + URL_DIVIDER + URL_CONTENT + URL_END)
    }
}
