/*
 * Registers the Koin definitions for the new budget and transfer payment screens: interactors,
 * navigators, field-info resolver, analytics metrics and view models. Each definition is a factory
 * or a view model, so every resolution builds new objects from dependencies resolved elsewhere.
 * Callers supply runtime values (the fragment, the flow type, the payer model) through
 * parametersOf, and these are destructured in order. The budget view model's flow type is passed
 * on into its metrics, then into the common metrics as the flow name, so one value labels both the
 * screen and its analytics.
 */
package ru.calrerel.dbosme.di.payment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.payment.BaseNewPaymentNavigator
import ru.calrerel.dbosme.navigation.payment.TransferPaymentNavigator
import ru.calrerel.dbosme.payment.api.domain.IPaymentInteractor
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.payment.domain.PaymentInteractor
import ru.calrerel.dbosme.payment.navigation.IBaseNewPaymentNavigator
import ru.calrerel.dbosme.payment.navigation.ITransferPaymentNavigator
import ru.calrerel.dbosme.payment.presentation.budget.BudgetPaymentViewModel
import ru.calrerel.dbosme.payment.presentation.budget.analytics.BudgetPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.budget.analytics.IBudgetPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.payment.presentation.common.PayerRequisitesViewModel
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.common.analytics.ICommonPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.common.info.FieldsInfoCommonResolver
import ru.calrerel.dbosme.payment.presentation.common.info.FieldsInfoResolver
import ru.calrerel.dbosme.payment.presentation.common.mapper.BudgetRequestMapper
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentFragment
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentSaveRequestCreator
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentViewModel
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.domain.CheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.domain.check_account.CheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.ValidationErrorMapper

val paymentNewModule = module {

    // Takes no dependencies from the container, so each resolution is a plain new
    // PaymentInteractor.
    factory<IPaymentInteractor> {
        PaymentInteractor()
    }

    // The fragment must be passed with parametersOf; resolving without it fails at resolution
    // time.
    factory<IBaseNewPaymentNavigator> { (fragment: Fragment) -> BaseNewPaymentNavigator(fragment) }

    factory<FieldsInfoResolver> { FieldsInfoCommonResolver(get()) }

    // Needs two strings in order: the first becomes the metrics subject and the second becomes the
    // payment flow label.
    factory<ICommonPaymentMetrics> { (type: String, category: String) ->
        CommonPaymentMetrics(
            analyticsSender = get(),
            subject = type,
            paymentFlow = category
        )
    }

    /* interactor */
    factory<ICheckAccountInteractor> {
        // The organization id is read once, when the interactor is built. The cast throws
        // ClassCastException if the registered MainAPI instance does not also implement
        // PaymentApi.
        CheckAccountInteractor(get<OrganizationStorage>().organizationId, get<MainAPI>() as PaymentApi)
    }

    /* metrics */
    factory<IBudgetPaymentMetrics> { (type: BudgetPaymentFlow) ->
        val metrics = get<ICommonPaymentMetrics> { parametersOf("Счет", type.name) }
        // For a BudgetPaymentFlow constant, the common metrics get a fixed subject string and the
        // constant's name as the flow label, so two budget flows differ only in that label.
        BudgetPaymentMetrics(commonMetrics = metrics)
    }

    /* vm */
    viewModel<BudgetPaymentViewModel> { (type: BudgetPaymentFlow) ->
        BudgetPaymentViewModel(
            paymentFlow = type,
            interactor = CheckPaymentInteractor(
                api = get<MainAPI>(),
                errorMapper = ValidationErrorMapper(),
                featureToggleManager = get()
            ),
            saveInteractor = get { parametersOf(null) },
            requestMapper = BudgetRequestMapper(get(), type),
            accountCacheHelper = get(),
            accountInteractor = get(),
            organizationStorage = get(),
            requisitesInteractor = get(),
            resourceProvider = get(),
            fieldsInfoResolver = get(),
            metrics = get { parametersOf(type) },
            docNumberInteractor = get(),
            clockDocExchange = get()
        )
    }

    // Holds only the caller's PayerInputModel, so the owner must supply it with parametersOf when
    // the view model is first created.
    viewModel<PayerRequisitesViewModel> { (payerModel: PayerInputModel) ->
        PayerRequisitesViewModel(
            inputModel = payerModel
        )
    }

    // Takes a TransferPaymentFragment, not a plain Fragment, so the parameter passed must be of
    // that type.
    factory<ITransferPaymentNavigator> { (fragment: TransferPaymentFragment) -> TransferPaymentNavigator(fragment) }

    // The TransferPaymentFlow is required as the single parameter. As with the budget screen, the
    // save interactor definition is resolved with a single null parameter.
    viewModel<TransferPaymentViewModel> { (type: TransferPaymentFlow) ->
        // the same storage and provider instances go to the request creator and the view model
        val organizationStorage = get<OrganizationStorage>()
        val resourceProvider = get<ResourceProvider>()
        val requestCreator = TransferPaymentSaveRequestCreator(organizationStorage, resourceProvider)
        TransferPaymentViewModel(
            paymentFlow = type,
            accountCacheHelper = get(),
            resourceProvider = resourceProvider,
            requisitesInteractor = get(),
            savePaymentInteractor = get { parametersOf(null) },
            docNumberInteractor = get(),
            organizationStorage = organizationStorage,
            analyticsSender = get(),
            saveRequestCreator = requestCreator
        )
    }
}
