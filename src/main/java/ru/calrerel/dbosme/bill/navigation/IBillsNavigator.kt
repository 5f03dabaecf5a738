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
    fun navigateToGoodsCreateFragment(goodsData: BillMainViewModel.GoodsDetailData, position: Int?)

    /**
     * Both callback arguments are untyped Any?, so callers must check types before use.
     */
    fun getGoodsCreateResult(resultCallback: (Any?, Any?) -> Unit)
}
