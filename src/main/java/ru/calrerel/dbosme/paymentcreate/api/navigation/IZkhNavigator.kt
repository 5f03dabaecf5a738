/*
 * Opens the Zkh details editor or the type selection with a nullable key, and registers a callback
 * for ZkhPaymentData input results.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

interface IZkhNavigator {
    fun navigateToZkhDetailsEdit(data: ZkhPaymentData)
    fun checkZkhInputResult(callback: (ZkhPaymentData) -> Unit)
    fun navigateToZkhTypeSelect(types: List<ZkhType>, key: String?)
}
