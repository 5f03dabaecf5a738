/*
 * Registers a Koin factory that builds a new BasePaymentCreatorViewModel per injection, taking the
 * PaymentType as an injection parameter.
 */
package ru.calrerel.dbosme.di.payment_company

import org.koin.dsl.module
import ru.calrerel.dbosme.paymentcreate.presentation.base.BasePaymentCreatorViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType

val moduleBasePaymentCreator = module {
    factory { (type: PaymentType) ->
        BasePaymentCreatorViewModel(get(), type)
    }
}
