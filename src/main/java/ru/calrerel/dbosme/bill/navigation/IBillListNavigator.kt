package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IBillListNavigator : IBaseNavigator {

    /**
     * Переход на экран деталей счета-фактуры
     * @param billEntity сущность счета-фактуры для экрана деталей счета-фактуры
     */
    fun navigateToBillDetailsFragment(billEntity: BillEntity)

    /**
     * Переход на главный экран оформления счета-фактуры
     */
    fun navigateToBillMainFragment()

    fun getReinitResult(resultCallback: (Boolean) -> Unit)
}
