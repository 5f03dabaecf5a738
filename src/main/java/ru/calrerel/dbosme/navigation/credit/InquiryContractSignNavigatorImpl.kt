/*
 * Moves from inquiry contract signing either to SMS signing or to inquiry cancellation. Both
 * routes send a NavigationType and the target fragment's start bundle through the listener cast
 * from the fragment's context.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelFragment
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignFragment
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignNavigator
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignFragment
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class InquiryContractSignNavigatorImpl(
    fragment: InquiryContractSignFragment
) : InquiryContractSignNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToSmsSign(data: InquirySignData) {
        onNavigationListener.onNavigation(
            NavigationType.INQUIRY_CONTRACT_TO_SMS_SIGN,
            InquirySmsSignFragment.getStartBundle(data)
        )
    }

    /**
     * Both numbers go to the cancel screen's start bundle in this order, inquiryNumber first and
     * then contractNumber.
     */
    override fun navigateToInquiryCancel(inquiryNumber: String, contractNumber: String) {
        onNavigationListener.onNavigation(
            NavigationType.INQUIRY_CANCEL,
            InquiryCancelFragment.getStartBundle(inquiryNumber, contractNumber)
        )
    }
}
