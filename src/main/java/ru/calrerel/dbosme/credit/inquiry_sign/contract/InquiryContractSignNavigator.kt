/*
 * A navigation contract whose two methods take the same values as the matching navigation events.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

import ru.calrerel.dbosme.credit.api.domain.InquirySignData

interface InquiryContractSignNavigator {
    fun navigateToSmsSign(signData: InquirySignData)
    fun navigateToInquiryCancel(inquiryId: String, product: String)
}
