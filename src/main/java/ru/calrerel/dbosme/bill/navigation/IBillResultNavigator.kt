package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

/**
 * The result screen offers three exits: back to the list, repeat the request, or restart the bill
 * steps.
 */
interface IBillResultNavigator : IBaseNavigator {

    /**
     * Возврат в счет фактуры на первый шаг
     * @param isNewClient флаг нового клиента
     */
    fun backToBillList(isNewClient: Boolean)

    /**
     * Повторный запрос
     */
    fun repeatRequest()

    /**
     * Переход на первый шаг формирования счета-фактуры
     */
    fun navigateUpToBillSteps()
}
