/*
 * Contract that gives an info length limit for each ZkhType and renders ZkhPaymentData as one
 * string.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

interface IZkhFormatter {
    fun getInfoMaxLength(zkhType: ZkhType): Int
    fun getFormattedData(data: ZkhPaymentData): String
}
