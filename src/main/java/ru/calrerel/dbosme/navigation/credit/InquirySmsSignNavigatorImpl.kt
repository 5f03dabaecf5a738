/*
 * Exits SMS signing of an inquiry. Both methods navigate up past inquirySignFragment, removing it
 * as well.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignFragment
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

internal class InquirySmsSignNavigatorImpl(
    private val fragment: InquirySmsSignFragment
) : BaseNavigator(), InquirySmsSignNavigator {

    override fun closeFlow(isSuccess: Boolean) {
        // Only success sets a true update result on navigationFragment before leaving.
        if (isSuccess) {
            setResult(fragment, R.id.navigationFragment, UpdateMainCreditContract.createResult(true))
        }
        navigateUpToDestination(fragment, ru.calrerel.dbosme.credit.R.id.inquirySignFragment, inclusive = true)
    }

    /**
     * Takes the same route as closeFlow but stores no result, so going back never triggers a
     * refresh.
     */
    override fun navigateBack() {
        navigateUpToDestination(fragment, ru.calrerel.dbosme.credit.R.id.inquirySignFragment, inclusive = true)
    }
}
