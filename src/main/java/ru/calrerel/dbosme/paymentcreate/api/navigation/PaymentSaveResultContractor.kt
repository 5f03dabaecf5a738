/*
 * Binds PaymentSaveResultContainer results to the fixed key payment.save.result.key.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

import ru.calrerel.dbosme.navigation.ResultContract

object PaymentSaveResultContractor : ResultContract<PaymentSaveResultContainer>("payment.save.result.key")
