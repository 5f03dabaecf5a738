/*
 * Closes inquiry cancellation. On success it stores a true UpdateMainCreditContract result for
 * navigationFragment. In every case it then navigates up to navigationFragment, so a failure
 * returns there without any refresh flag.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelFragment
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

class InquiryCancelNavigatorImpl(
    private val fragment: InquiryCancelFragment
) : BaseNavigator(), InquiryCancelNavigator {

    override fun closeFlow(isSuccess: Boolean) {
        if (isSuccess) {
            setResult(fragment, R.id.navigationFragment, UpdateMainCreditContract.createResult(true))
        }
        navigateUpToDestination(fragment, R.id.navigationFragment)
    }
}
