/*
 * Wires the SBP QR feature into Koin. Repositories over MainAPI and OrganizationStorage feed
 * interactors, and the interactors feed view models. Navigators are built around a Fragment that
 * the caller supplies when resolving them. Every definition other than a view model is a factory,
 * so each get or inject builds a new object, and no repository or interactor instance is shared
 * between consumers. Definitions that destructure parameters read them by position, so callers
 * must pass parametersOf values in the declared order and with matching types.
 */
package ru.calrerel.dbosme.di.sbpqr

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.filtration.StringDateFactory
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.data.FilterRepositoryImpl
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.sbp_payment_cancel.SbpPaymentCancelSmsNavigator
import ru.calrerel.dbosme.navigation.sbp_qr.SbpNewQrNavigator
import ru.calrerel.dbosme.navigation.sbp_qr.SbpQrNavigator
import ru.calrerel.dbosme.navigation.sbp_qr.SbpRefundNavigator
import ru.calrerel.dbosme.navigation.sbp_qr.SbpServicesNavigator
import ru.calrerel.dbosme.navigation.sbp_qr.SbpStatusResolverNavigator
import ru.calrerel.dbosme.navigation.sbp_qr.b2b.SbpB2BOutgoingPaymentsNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.ISbpB2BOutgoingPaymentsInteractor
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.repository.ISbpB2BOutgoingPaymentsRepository
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpNewQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrRepository
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpStatusInteractor
import ru.calrerel.dbosme.sbpqr.b2b.data.SbpB2BOutgoingPaymentsRepository
import ru.calrerel.dbosme.sbpqr.b2b.domain.SbpB2BOutgoingPaymentsInteractor
import ru.calrerel.dbosme.sbpqr.b2b.navigation.ISbpB2BOutgoingPaymentsNavigator
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel
import ru.calrerel.dbosme.sbpqr.data.SbpQrRepository
import ru.calrerel.dbosme.sbpqr.domain.SbpNewQrInteractor
import ru.calrerel.dbosme.sbpqr.domain.SbpQrInteractor
import ru.calrerel.dbosme.sbpqr.domain.SbpStatusInteractor
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewCodeNavigator
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewQrNavigator
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewQrSingleNavigator
import ru.calrerel.dbosme.sbpqr.navigation.ISbpQrNavigator
import ru.calrerel.dbosme.sbpqr.navigation.ISbpRefundNavigator
import ru.calrerel.dbosme.sbpqr.navigation.ISbpServicesNavigator
import ru.calrerel.dbosme.sbpqr.navigation.ISbpStatusResolverNavigator
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow
import ru.calrerel.dbosme.sbpqr.presentation.ISbpQrCreator
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.SbpNewQrViewModel
import ru.calrerel.dbosme.sbpqr.presentation.SbpQrCreator
import ru.calrerel.dbosme.sbpqr.presentation.SbpQrViewModel
import ru.calrerel.dbosme.sbpqr.presentation.details.ISbpDetailsMapper
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsMapper
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel
import ru.calrerel.dbosme.sbpqr.presentation.multiple.MerchantInfo
import ru.calrerel.dbosme.sbpqr.presentation.multiple.SbpQrListViewModel
import ru.calrerel.dbosme.sbpqr.presentation.refund.ISbpRefundMapper
import ru.calrerel.dbosme.sbpqr.presentation.refund.SbpRefundMapper
import ru.calrerel.dbosme.sbpqr.presentation.refund.SbpRefundViewModel
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpQrSingleViewModel
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpSingleViewModel
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpServicesFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpServicesViewModel
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverViewModel
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SourceOfNavigation
import ru.calrerel.dbosme.sbpqr.presentation.universal.SbpUniversalViewModel
import ru.calrerel.dbosme.scanning.QrHelper
import ru.calrerel.dbosme.scanning.api.IQrHelper
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.repository.ISbpPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.repository.SbpPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel.ISbpPaymentCancelSmsNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel.SbpPaymentCancelSmsViewModel

/**
 * Every get here resolves lazily, at the moment a definition is requested. MainAPI,
 * OrganizationStorage, Context, ResourceProvider, IAnalyticsSender, IOnboardingHelper,
 * ContextProvider, AccountCacheHelper, ISbpRegistrationAnalyticsHelper and IShaConverter must be
 * supplied by other loaded modules. If one is missing, resolution throws instead of failing at
 * startup.
 */
val sbpqrModule = module {
    // ISbpQrRepository is requested by SbpQrInteractor, SbpNewQrInteractor and
    // SbpStatusInteractor, and because this is a factory each of them receives its own repository
    // instance.
    factory<ISbpQrRepository> {
        SbpQrRepository(
            api = get<MainAPI>(),
            organizationStorage = get<OrganizationStorage>()
        )
    }

    // The filter repository is constructed inline rather than resolved, so it cannot be swapped
    // through the container. It is backed by the app's default SharedPreferences, and only its SBP
    // filter type distinguishes it from the one built for the B2B interactor further down.
    factory<ISbpQrInteractor> {
        SbpQrInteractor(
            apiRepository = get<ISbpQrRepository>(),
            filterRepository = FilterRepositoryImpl(
                preference = PreferenceManager.getDefaultSharedPreferences(get<Context>()),
                dateFactory = StringDateFactory(),
                filterType = FilterFragmentListType.SBP
            )
        )
    }

    // A single definition is registered under SbpQrNavigator and also bound to both listed
    // interfaces. Requesting either interface with parametersOf(fragment) produces a new navigator
    // for that fragment. Resolving without a Fragment parameter fails.
    factory { (fragment: Fragment) ->
        SbpQrNavigator(fragment)
    } binds arrayOf(ISbpQrNavigator::class, ISbpNewCodeNavigator::class)

    // Same pattern as the definition above: one SbpNewQrNavigator is exposed through both the
    // single-QR and the new-QR navigator interfaces, and a Fragment must be passed at resolution.
    factory { (fragment: Fragment) ->
        SbpNewQrNavigator(fragment)
    } binds arrayOf(ISbpNewQrSingleNavigator::class, ISbpNewQrNavigator::class)

    // QrHelper takes no dependencies, so each request simply constructs a new one.
    factory<IQrHelper> {
        QrHelper()
    }

    // Each creator receives the container's Context and a freshly built IQrHelper from the factory
    // above.
    factory<ISbpQrCreator> {
        SbpQrCreator(
            context = get<Context>(),
            qrHelper = get<IQrHelper>()
        )
    }

    // Declared with viewModel, so the instance is held in the owner's ViewModelStore and survives
    // configuration changes. Its dependencies, including a new SbpQrInteractor, are therefore
    // resolved once per owner, not on every screen recreation.
    viewModel {
        SbpQrViewModel(
            sbpQrInteractor = get<ISbpQrInteractor>(),
            organizationStorage = get<OrganizationStorage>(),
            resourceProvider = get<ResourceProvider>(),
            analyticsSender = get<IAnalyticsSender>(),
            onboardingHelper = get<IOnboardingHelper>(),
            contextProvider = get<ContextProvider>(),
            registrationAnalyticsHelper = get<ISbpRegistrationAnalyticsHelper>()
        )
    }

    // Callers pass the merchant id first and the brand name second; both go into one MerchantInfo.
    viewModel { (merchantId: String, brandName: String) ->
        SbpQrListViewModel(
            interactor = get<ISbpQrInteractor>(),
            merchantInfo = MerchantInfo(merchantId, brandName),
            resourceProvider = get<ResourceProvider>(),
            analyticsSender = get<IAnalyticsSender>()
        )
    }

    // Destructured in the order qrCodes, then brandName, which is the reverse of the constructor's
    // argument order. Callers must pass the list first.
    viewModel { (qrCodes: List<QrCodeItemUi>, brandName: String) ->
        SbpUniversalViewModel(brandName, qrCodes)
    }

    // This interactor needs only the QR repository. Unlike SbpQrInteractor it has no filter
    // repository.
    factory<ISbpNewQrInteractor> {
        SbpNewQrInteractor(
            apiRepository = get<ISbpQrRepository>()
        )
    }

    // Parameters are read by position, so callers must pass sbpAccounts first and merchants second. Only
    // the raw List type is checked, so element types are not verified here, and swapping the two
    // lists still resolves.
    viewModel { params ->
        SbpNewQrViewModel(
            sbpAccounts = params.elementAt(0, List::class),
            merchants = params.elementAt(1, List::class),
            interactor = get<ISbpNewQrInteractor>(),
            accountCacheHelper = get<AccountCacheHelper>(),
            analyticsSender = get<IAnalyticsSender>()
        )
    }

    // The parameter is typed as SbpServicesFragment, not Fragment. Passing any other fragment type
    // makes parameter lookup fail, so only that screen can obtain this navigator.
    factory<ISbpServicesNavigator> { (fragment: SbpServicesFragment) ->
        SbpServicesNavigator(fragment)
    }

    // The caller must pass the FromMainScreenFlow variant specifically. Another SbpNavigationFlow
    // subtype does not match the declared parameter type.
    viewModel { (navData: SbpNavigationFlow.FromMainScreenFlow) ->
        SbpServicesViewModel(
            sbpFlow = navData
        )
    }

    // As with the services navigator, only an SbpStatusResolverFragment is accepted as the
    // parameter.
    factory<ISbpStatusResolverNavigator> { (fragment: SbpStatusResolverFragment) ->
        SbpStatusResolverNavigator(fragment)
    }

    // The status interactor is built on its own new ISbpQrRepository instance from the repository
    // factory.
    factory<ISbpStatusInteractor> {
        SbpStatusInteractor(
            repository = get<ISbpQrRepository>()
        )
    }

    // The SourceOfNavigation value comes from the caller at resolution, while the interactor is
    // resolved from this module.
    viewModel { (source: SourceOfNavigation) ->
        SbpStatusResolverViewModel(
            sourceOfNavigation = source,
            interactor = get<ISbpStatusInteractor>()
        )
    }

    // Takes the same positional parameters as the SbpNewQrViewModel definition: sbpAccounts at index
    // 0 and merchants at index 1, each checked only as a raw List.
    viewModel { params ->
        SbpSingleViewModel(
            sbpAccounts = params.elementAt(0, List::class),
            merchants = params.elementAt(1, List::class),
            interactor = get<ISbpNewQrInteractor>(),
            accountCacheHelper = get<AccountCacheHelper>(),
            resourceProvider = get<ResourceProvider>(),
            analyticsSender = get<IAnalyticsSender>()
        )
    }

    // Expects the sheet model first and the QR size in pixels second.
    viewModel { (model: QrCodeSheetInfo, qrSize: Int) ->
        SbpQrSingleViewModel(
            qrCodeSheetInfo = model,
            qrSize = qrSize,
            qrCreator = get<ISbpQrCreator>(),
            analyticsSender = get<IAnalyticsSender>()
        )
    }

    // Only ResourceProvider is injected into the mapper, and SbpDetailsViewModel gets a new mapper
    // per view model.
    factory<ISbpDetailsMapper> {
        SbpDetailsMapper(
            resourceProvider = get<ResourceProvider>()
        )
    }

    // The caller provides the SbpDetailsModel. The same model type is also the single parameter of
    // the refund view model below, so one details object can seed both screens.
    viewModel { (model: SbpDetailsModel) ->
        SbpDetailsViewModel(
            inputData = model,
            mapper = get<ISbpDetailsMapper>(),
            accountCacheHelper = get<AccountCacheHelper>()
        )
    }

    // The refund mapper has no dependencies.
    factory<ISbpRefundMapper> {
        SbpRefundMapper()
    }

    // Unlike the services and status navigators, this one accepts any Fragment.
    factory<ISbpRefundNavigator> { (fragment: Fragment) ->
        SbpRefundNavigator(fragment)
    }

    // The refund view model takes the same SbpDetailsModel parameter as the details view model,
    // but it uses ISbpRefundMapper and has no account cache.
    viewModel { (model: SbpDetailsModel) ->
        SbpRefundViewModel(
            inputData = model,
            mapper = get<ISbpRefundMapper>(),
            resourceProvider = get<ResourceProvider>()
        )
    }

    // Unlike the QR and B2B repositories, this repository is built from MainAPI alone, without
    // OrganizationStorage.
    factory<ISbpPaymentCancelSmsRepository> {
        SbpPaymentCancelSmsRepository(
            api = get<MainAPI>()
        )
    }

    // Accepts any Fragment as its single parameter.
    factory<ISbpPaymentCancelSmsNavigator> { (fragment: Fragment) ->
        SbpPaymentCancelSmsNavigator(fragment)
    }

    // The pre-sign data arrives as the only caller parameter. OrganizationStorage, IShaConverter
    // and ResourceProvider come from the container.
    viewModel { (model: SbpPaymentCancelPreSignData) ->
        SbpPaymentCancelSmsViewModel(
            presignData = model,
            repository = get<ISbpPaymentCancelSmsRepository>(),
            organizationStorage = get<OrganizationStorage>(),
            shaConverter = get<IShaConverter>(),
            resourceProvider = get<ResourceProvider>()
        )
    }

    // Built the same way as SbpQrRepository, from MainAPI and OrganizationStorage, but it serves
    // the outgoing B2B payments flow.
    factory<ISbpB2BOutgoingPaymentsRepository> {
        SbpB2BOutgoingPaymentsRepository(
            api = get<MainAPI>(),
            organizationStorage = get<OrganizationStorage>()
        )
    }

    // Mirrors the SbpQrInteractor wiring, using the same default preferences with the SBP_B2B
    // filter type in place of SBP. This keeps the B2B list's filter settings apart from the SBP QR
    // list's settings.
    factory<ISbpB2BOutgoingPaymentsInteractor> {
        SbpB2BOutgoingPaymentsInteractor(
            repository = get<ISbpB2BOutgoingPaymentsRepository>(),
            filterRepository = FilterRepositoryImpl(
                preference = PreferenceManager.getDefaultSharedPreferences(get<Context>()),
                dateFactory = StringDateFactory(),
                filterType = FilterFragmentListType.SBP_B2B
            )
        )
    }

    // Accepts any Fragment, and each request builds a navigator for the given fragment.
    factory<ISbpB2BOutgoingPaymentsNavigator> { (fragment: Fragment) ->
        SbpB2BOutgoingPaymentsNavigator(fragment)
    }

    // Takes no caller parameters. A new B2B interactor, with its own repository and filter
    // repository, is resolved once per ViewModelStore owner.
    viewModel {
        SbpB2BOutgoingPaymentsViewModel(
            interactor = get<ISbpB2BOutgoingPaymentsInteractor>(),
            contextProvider = get<ContextProvider>()
        )
    }
}
