/*
 * Declares moves from the bill form to SMS confirmation and to the goods editor, plus a hook for
 * the editor's result.
 */
package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData

interface IBillsNavigator : IBaseNavigator {

    /**
     * Переход на экран смс
     */
    fun navigateToSmsConfirm(preSignData: BillPreSignData)

    /**
     * Переход на экран формирования товаров или услуг
     */
    fun navigateToGoodsCreateFragment(goodsData: BillMainViewModel.GoodsDetailData?, position: Int?)

    /**
     * Its callback's arguments match those of IGoodsCreateNavigator.navigateBackWithResult.
     */
    fun getGoodsCreateResult(resultCallback: (BillMainViewModel.GoodsDetailData, Int?) -> Unit)
}
