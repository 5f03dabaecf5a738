/*
 * Click handler that reports a credit block click to the fragment's view model, with the credit
 * product id and eligibility flag.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.mainscreen.data.model.response.ProductType

class CreditBlockClickAction(private val fragment: MainScreenFragment) : (Boolean) -> Unit {

    override fun invoke(isCreditEligibilityActive: Boolean) {
        fragment.viewModel.onBlockClicked(
            ProductType.CREDIT_ID.value,
            isCreditEligibilityActive
        )
    }
}
