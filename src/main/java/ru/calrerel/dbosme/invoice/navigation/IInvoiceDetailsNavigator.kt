package ru.calrerel.dbosme.invoice.navigation

import java.util.ArrayList

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Both result callbacks receive Any?, so callers must check the value's type and handle null
 * themselves.
 */
interface IInvoiceDetailsNavigator : IBaseNavigator {
    /*
    * Переход на выбор счета.
    * */
    fun navigateToAccountSelection(
        requestCode: Int,
        selectables: ArrayList<Selectable>,
        title: String
    )

    /*
    * Для проверки на то что счет был выбран или нет
    * */
    fun checkSelectionResult(action: (Any?) -> (Unit))

    /*
    * Для проверки результата операции
    * */
    fun getOperationResult(action: (Any?) -> (Unit))

    /*
    * Для перехода в sms confirm
    * */
    fun navigateToSmsConfirm(data: SignData.SingleSignData)

    /*
    * Для перехода в web view
    * */
    fun navigateToWeb(url: String,title: String)
}
