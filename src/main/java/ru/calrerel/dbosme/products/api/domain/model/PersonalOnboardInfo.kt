/*
 * Turns each onboarding info entry into a presentation OnboardInfo and keeps the list order. A
 * null id becomes an empty string, HTML tags are stripped from the title and the blocks, and a
 * single image URL is chosen per entry.
 */
package ru.calrerel.dbosme.products.api.domain.model

import ru.calrerel.dbosme.products.api.data.model.replaceHtmlTags

fun List<IOnboardInfo>.mapToPresentation(): List<OnboardInfo> {
    return map {
        val blocks = it.blocks?.replaceHtmlTags()
        OnboardInfo(
                id = it.id.orEmpty(),
                onboardType = it.onboardType,
                stepNum = it.stepNum,
                offerInfoModel = OfferInfoModel(
                        title = it.title.replaceHtmlTags(),
                        // The mobile image takes precedence when present
                        infoImageUrl = if (it.imageUrl != null) {
                            // When imageUrl is set, a null or empty mobileImage falls back to it;
                            // for imageUrl "a" and mobileImage null the result is "a".
                            if (it.mobileImage.isNullOrEmpty()) {
                                it.imageUrl
                            } else {
                                it.mobileImage
                            }
                        } else {
                            // Without imageUrl, mobileImage is taken as it is, even when null or
                            // empty.
                            it.mobileImage
                        },
                        copyTitle = it.copyTitle,
                        copyText = it.copyText,
                        buttonTitle = it.button,
                        buttonClickUrl = it.urlButton,
                        bitmap = null,
                        description = null,
                        offerBlocks = blocks
                )
        )
    }
}
