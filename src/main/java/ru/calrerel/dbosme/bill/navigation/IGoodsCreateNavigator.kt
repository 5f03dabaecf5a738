/*
 * Declares the goods editor's return step, handing edited goods data and its optional position
 * back.
 */
package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IGoodsCreateNavigator : IBaseNavigator {
    fun navigateBackWithResult(goodsData: BillMainViewModel.GoodsDetailData, position: Int?)
}
