/*
 * Drives navigation from the bill main screen. It opens the goods creation screen, opens SMS
 * confirmation for a pre-signed bill, and reads back goods data returned through
 * GoodsDataContractor. Both outgoing calls send a NavigationType plus a start bundle built by the
 * target fragment.
 */
package ru.calrerel.dbosme.navigation.bill

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.bill.navigation.GoodsDataContractor
import ru.calrerel.dbosme.bill.navigation.GoodsDataContractorParams
import ru.calrerel.dbosme.bill.navigation.IBillsNavigator
import ru.calrerel.dbosme.bill.presentation.goods.view.GoodsCreateFragment
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmFragment

class BillNavigator(fragment: Fragment) : BaseNavigator(), IBillsNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun getGoodsCreateResult(function: (BillMainViewModel.GoodsDetailData, Int?) -> Unit) {
        // When a goods result is pending, its goodsData and position are passed on, with a null
        // position passed through unchanged; with no result the callback is skipped.
        onNavigationListener.getContractResult(GoodsDataContractor)?.let {
            function(it.goodsData, it.position)
        }
    }

    override fun navigateToGoodsCreateFragment(
        goodsDetailData: BillMainViewModel.GoodsDetailData?,
        position: Int?
    ) {
        onNavigationListener.onNavigation(
            type = NavigationType.BILL_GOODS_CREATE_FRAGMENT,
            bundle = GoodsCreateFragment.getStartBundle(goodsDetailData, position)
        )
    }

    override fun navigateToSmsConfirm(data: BillPreSignData) {
        onNavigationListener.onNavigation(
            type = NavigationType.BILL_SMS_FROM_BILL_MAIN_FRAGMENT,
            bundle = BillSmsConfirmFragment.getStartBundle(data)
        )
    }
}
