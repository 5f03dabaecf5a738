/*
 * Registers Koin factories for the document details screen. The payment details API is served by
 * the shared MainAPI instance, and each view model request builds its own interactor and mapper
 * from runtime parameters plus container dependencies.
 */
package ru.calrerel.dbosme.di.document_details

import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.paymentdetails.api.data.PaymentDetailsApi
import ru.calrerel.dbosme.paymentdetails.domain.DocumentDetailsInteractor
import ru.calrerel.dbosme.paymentdetails.presentation.DocumentDetailsMapper
import ru.calrerel.dbosme.paymentdetails.presentation.DocumentDetailsViewModel

val documentDetailsModule = module {
    factory<PaymentDetailsApi> { get<MainAPI>() }

    // Parameters are positional, so callers must pass parametersOf in exactly this order;
    // needRepeat becomes the mapper's hasIngoing flag and debetType its pullAccountType.
    factory { (needRepeat: Boolean, docId: String, currencyCode: CurrencyCode, debetType: AccountTypeCode,) ->
        val interactor = DocumentDetailsInteractor(
            documentId = docId, api = get(), organizationStorage = get()
        )
        val mapper = DocumentDetailsMapper(
            hasIngoing = needRepeat, pullAccountType = debetType, context = get()
        )

        DocumentDetailsViewModel(
            currencyCode = currencyCode,
            interactor = interactor,
            mapper = mapper,
            analyticsSender = get<IAnalyticsSender>()
        )
    }
}
