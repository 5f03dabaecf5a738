/*
 * Declares two Koin modules for company payment screens. One builds the payer view model for a
 * given PaymentType and wires in its template-editing helpers. The other builds the details view
 * model. Both are factories, so each injection gets fresh objects, including the storage, mappers
 * and interactor created inline here.
 */
package ru.calrerel.dbosme.di.payment_company

import android.content.Context
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentDetailsCompanyViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentPayerViewModel
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.template.api.data.TemplateEditRequestMapper
import ru.calrerel.dbosme.template.domain.TemplateEditInteractor

val paymentPayerCompanyModule = module {
    factory { (type: PaymentType) ->
        val api = get<MainAPI>()
        val requisitesInteractor = get<IRequisitesInteractor>()
        val editMapper = TemplateEditRequestMapper()
        val storage = OrganizationStorage(get<Context>())
        val featureToggleManager = get<IFeatureToggleManager>()
        // The organization id is read from storage once, when the view model is built, and fixed
        // into the interactor.
        val editInteractor = TemplateEditInteractor(storage.organizationId, api, featureToggleManager)
        val paymentMapper = TemplatePaymentModelMapper(DestinationFactory(get<Context>()))
        // The three template helpers are set as properties after construction rather than passed
        // in, so they are already assigned when the factory returns the view model.
        PaymentPayerViewModel(get(), requisitesInteractor, type, get(), get()).apply {
            editRequestMapper = editMapper
            templatePaymentMapper = paymentMapper
            templateInteractor = editInteractor
        }
    }
}

val paymentDetailsCompanyModule = module {

    factory {
        // A new DestinationFactory is built from the Koin-provided Context on every injection.
        PaymentDetailsCompanyViewModel(get(), DestinationFactory(get()), get())
    }
}
