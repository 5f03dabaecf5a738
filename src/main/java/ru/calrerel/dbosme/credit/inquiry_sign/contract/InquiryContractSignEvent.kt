/*
 * A sealed set of events. Two of them carry navigation data whose fields match the navigator's
 * parameters, and two data-free objects request an error dialog.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

import ru.calrerel.dbosme.credit.api.domain.InquirySignData

sealed class InquiryContractSignEvent {
    class NavigateToSmsSign(val signData: InquirySignData) : InquiryContractSignEvent()
    class NavigateToInquiryCancel(val inquiryId: String, val product: String) : InquiryContractSignEvent()
    object ShowGeneralErrorDialog : InquiryContractSignEvent()
    object ShowNetworkErrorDialog : InquiryContractSignEvent()
}
