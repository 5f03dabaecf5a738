package ru.calrerel.dbosme.invoice.navigation

import java.util.ArrayList

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

/**
 * Both result callbacks run only when a result is stored, with the result as their receiver.
 */
interface IInvoiceDetailsNavigator : IBaseNavigator {
    /*
    * Переход на выбор счета.
    * */
    fun navigateToAccountSelection(
        requestCode: Int,
        selectableList: ArrayList<Selectable>,
        title: String
    )

    /*
    * Для проверки на то что счет был выбран или нет
    * */
    fun checkSelectionResult(callback: Int.() -> Unit)

    /*
    * Для проверки результата операции
    * */
    fun getOperationResult(callback: OperationResultContainer.() -> Unit)

    /*
    * Для перехода в sms confirm
    * */
    fun navigateToSmsConfirm(data: SignData.SingleSignData)

    /*
    * Для перехода в web view
    * */
    fun navigateToWeb(url: String,title: String)
}
