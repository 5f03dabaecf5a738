/*
 * Builds the screen model TaxBoxInfoUi from domain TaxBoxInfo plus a raw status code, the source,
 * the user profile and an amount check result. Text, blocks and url pass through unchanged, while
 * status, url type, conditions and user contacts are converted into their UI forms.
 */
package ru.calrerel.dbosme.taxbox.presentation

import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

class TaxBoxUiMapper : ITaxBoxUiMapper {

    override fun mapToUiModel(
        model: TaxBoxInfo,
        status: String,
        taxBoxSource: TaxBoxSource,
        userInfo: UserInfo,
        isValidAmount: Boolean
    ): TaxBoxInfoUi {
        // TaxBoxStatus.getStatus throws for an unknown status code, so a bad code fails the whole
        // mapping.
        return TaxBoxInfoUi(
            description = model.description,
            url = model.url,
            urlType = UrlType.getUrlType(model.urlType),
            taxBoxStatus = TaxBoxStatus.getStatus(status),
            taxBoxSource = taxBoxSource,
            blocks = model.blocks,
            conditions = model.conditions.map {
                TaxBoxConditionUi(
                    percentTitle = it.percentTitle,
                    percentDesc = it.percentDesc
                )
            },
            userInfo = with(userInfo) {
                // A null phone or email becomes an empty string, the phone is formatted by
                // DigitsUtil with the flag true, and both error fields start as null.
                TaxBoxUserInfo(
                    name = fullName,
                    phone = DigitsUtil.formatPhoneNumber(phone.orEmpty(), true),
                    phoneError = null,
                    email = email.orEmpty(),
                    emailError = null
                )
            },
            isValidAmount = isValidAmount
        )
    }
}
