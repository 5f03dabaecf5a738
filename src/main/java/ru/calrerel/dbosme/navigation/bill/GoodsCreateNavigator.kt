/*
 * Returns edited goods data from the goods creation fragment to the previous screen and then
 * navigates up. BillNavigator.getGoodsCreateResult reads the same GoodsDataContractor result
 * there.
 */
package ru.calrerel.dbosme.navigation.bill

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.bill.navigation.GoodsDataContractor
import ru.calrerel.dbosme.bill.navigation.GoodsDataContractorParams
import ru.calrerel.dbosme.bill.navigation.IGoodsCreateNavigator
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.navigation.BaseNavigator

class GoodsCreateNavigator(
    private val fragment: Fragment
) : BaseNavigator(), IGoodsCreateNavigator {

    override fun navigateBackWithResult(
        goodsData: BillMainViewModel.GoodsDetailData,
        position: Int?
    ) {
        // Goods data and position are bundled into one GoodsDataContractorParams because
        // createResult takes a single value.
        setResultAtPreviousEntry(
            fragment,
            GoodsDataContractor.createResult(
                GoodsDataContractorParams(goodsData, position)
            )
        )
        navigateUp(fragment)
    }
}
