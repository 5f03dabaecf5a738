/*
 * Registers Koin factories for the housing details input view model and its formatter, so each
 * injection creates new instances.
 */
package ru.calrerel.dbosme.di.payment_company

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.IZkhFormatter
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhFormatter

val zkhModule: Module = module {
    // Callers must pass the ZkhPaymentData as a parameter when resolving; the formatter is
    // resolved from the binding below.
    factory { (zkhData: ZkhPaymentData) ->
        ZkhDetailsInputViewModel(
            initialData = zkhData,
            zkhFormatter = get()
        )
    }
    factory<IZkhFormatter> {
        // Requires Koin to have been started with an Android context.
        ZkhFormatter(context = androidContext())
    }
}
