/*
 * A sealed set of four data-free user inputs: two retry taps, a sign tap and a cancel-inquiry tap.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

sealed class InquiryContractSignViewEvent {
    object OnRetrySignClicked : InquiryContractSignViewEvent()
    object OnRetryLoadClicked : InquiryContractSignViewEvent()
    object OnSignClicked : InquiryContractSignViewEvent()
    object OnCancelInquiryClicked : InquiryContractSignViewEvent()
}
