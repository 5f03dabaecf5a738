/*
 * Result contract carrying edited ZkhPaymentData from ZkhDetailsNavigator back to ZkhNavigator.
 */
package ru.calrerel.dbosme.navigation.payment_create

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

object ZkhEditContract : ResultContract<ZkhPaymentData>("zkh.edit.result.key")
