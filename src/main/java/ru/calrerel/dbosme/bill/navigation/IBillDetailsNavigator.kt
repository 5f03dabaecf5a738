package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

/**
 * The result is a Boolean, the same type BillResultContract carries.
 */
interface IBillDetailsNavigator : IBaseNavigator {
    /**
     * Возврат к старому экрану с результатом
     */
    fun backWithResult(result: Boolean)
}
