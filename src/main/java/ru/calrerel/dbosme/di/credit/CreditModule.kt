/*
 * Wires the credit feature into Koin: each definition is a factory, so every request builds a
 * fresh object, and nothing here is shared between screens. The repository is built from the main
 * network API. View models then take their collaborators from the container through positional
 * get() calls. Screen-specific values such as product ids, request ids, sign types and reaction
 * entities come from the caller through parametersOf and are unpacked by position in each lambda.
 * Each navigator wraps the fragment instance it is given.
 */
package ru.calrerel.dbosme.di.credit

import androidx.fragment.app.Fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.domain.AccountsCacheAndStoreInteractor
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCredit
import ru.calrerel.dbosme.credit.common.data.CreditApi
import ru.calrerel.dbosme.credit.common.data.EntityCreditRepositoryImpl
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractorImpl
import ru.calrerel.dbosme.credit.common.domain.EntityCreditRepository
import ru.calrerel.dbosme.credit.common.navigation.CreditsOffersNavigator
import ru.calrerel.dbosme.credit.common.presentation.CreditsOfferInfo
import ru.calrerel.dbosme.credit.credits.CreditsFragment
import ru.calrerel.dbosme.credit.credits.CreditsNavigator
import ru.calrerel.dbosme.credit.credits.CreditsViewModel
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel
import ru.calrerel.dbosme.credit.credits.offers.CreditsOffersViewModel
import ru.calrerel.dbosme.credit.details.presentation.CreditDetailsViewModel
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelFragment
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelNavigator
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelViewModel
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveFragment
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveNavigator
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveViewModel
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignFragment
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignNavigator
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignViewModel
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignDetailsFragment
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignDetailsNavigator
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignFragment
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignNavigator
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignViewModel
import ru.calrerel.dbosme.credit.limit.presentation.CreditLimitViewModel
import ru.calrerel.dbosme.credit.mainscreen.MainScreenCreditImpl
import ru.calrerel.dbosme.credit.mainscreen.MainScreenCreditLegacyImpl
import ru.calrerel.dbosme.credit.mainscreen.MainScreenCreditViewModel
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferFragment
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferNavigator
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferViewModel
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheFragment
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheNavigator
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSaveFragment
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsModel
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsNavigator
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsViewModel
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.navigation.credit.CreditsNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.CreditsOffersNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.InquiryCancelNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.InquiryContractSignNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.InquirySaveNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.InquirySignDetailsNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.InquirySmsSignNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.OverdraftOfferNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.VklTrancheNavigatorImpl
import ru.calrerel.dbosme.navigation.credit.VklTrancheSmsNavigatorImpl
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * Holds all credit bindings in one module value; it only takes effect once it is loaded into the
 * Koin application.
 */
val creditModule = module {
    // A new repository is created on every resolution, so anything it holds in memory lasts only
    // as long as the object that requested it.
    factory<EntityCreditRepository> {
        val mainApi = get<MainAPI>()
        // The same object is passed on as CreditApi, so the bound MainAPI implementation must also
        // implement CreditApi; otherwise this cast throws ClassCastException when the repository
        // is resolved.
        EntityCreditRepositoryImpl(
            mainApi as CreditApi,
            get(),
            featureToggleManager = get(),
            versionProvider = get(),
        )
    }
    // Its single collaborator is resolved by the constructor's parameter type, so each interactor
    // gets a freshly built instance from the container.
    factory<EntityCreditInteractor> { EntityCreditInteractorImpl(get()) }
    // All five collaborators are resolved by type in constructor order, so reordering the
    // constructor's parameters changes nothing here as long as their types stay distinct.
    factory<MainScreenCreditViewModel> {
        MainScreenCreditViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // The toggle is read on every resolution, so a change to the toggle takes effect the next time
    // MainScreenCredit is requested.
    factory<MainScreenCredit> {
         // With the toggle on, the object MainScreenCreditImpl is returned, and with it off,
         // MainScreenCreditLegacyImpl; both are referenced directly, with no constructor call.
         if (get<IFeatureToggleManager>().isFeatureEnabled("android_product_tabs")) {
            MainScreenCreditImpl
         } else {
             MainScreenCreditLegacyImpl
         }
    }
    // Callers must pass the credit list first and the initially selected position second; the
    // parameters are destructured by position, not by type.
    factory { (params: List<CreditListElement>, defaultSelectedPosition: Int) ->
        CreditsViewModel(
            params,
            defaultSelectedPosition,
            get(),
            get(),
            get(),
            get(),
        )
    }
    // Expects exactly one String parameter, the credit key, and the remaining two dependencies
    // come from the container.
    factory { (creditKey: String) ->
        CreditDetailsViewModel(
            creditKey,
            get(),
            get(),
        )
    }

    // Both parameters are Strings, so order alone separates them: credit key first, offer id
    // second.
    factory { (creditKey: String, offerId: String) ->
        CreditLimitViewModel(
            creditKey,
            offerId,
            get(),
            get(),
        )
    }
    // Each navigator is bound to the CreditsFragment passed in, so it must be resolved with the
    // fragment that hosts the screen.
    factory<CreditsNavigator> { (fragment: CreditsFragment) ->
        CreditsNavigatorImpl(
            fragment,
        )
    }
    // Callers pass idProduct, type, signType, confirmAccountKey in that order, and the lambda
    // forwards signType to the constructor ahead of type. confirmAccountKey is declared non-null
    // here, unlike the nullable reaction parameters in the other definitions.
    factory { (idProduct: String, type: String, signType: String, confirmAccountKey: ReactionIncomingEntity) ->
        OverdraftOfferViewModel(
            idProduct,
            signType,
            type,
            get(),
            get(),
            get(),
            confirmAccountKey,
        )
    }
    // The accounts interactor is built inline from the database's account cache DAO rather than
    // resolved from the container, so each view model gets its own instance.
    factory { (idProduct: String) ->
        VklTrancheViewModel(
            idProduct,
            get(),
            get(),
            AccountsCacheAndStoreInteractor(
                accountCacheDao = get<MainDataBase>().accountCacheDao,
                accountsStoreInteractor = get(),
            ),
        )
    }
    // The reaction entity may be null and is passed by name as incomingReaction; the offer info
    // goes third, between two container dependencies.
    factory { (request: InquirySaveRequest, reactionEntity: ReactionIncomingEntity?, creditsOfferInfo: CreditsOfferInfo) ->
        InquirySaveViewModel(
            request,
            get(),
            creditsOfferInfo,
            get(),
            get(),
            incomingReaction = reactionEntity,
        )
    }
    // The SMS model is the second constructor argument, after one container dependency.
    factory { (data: VklTrancheSmsModel) ->
        VklTrancheSmsViewModel(
            get(),
            data,
            get(),
            get(),
        )
    }
    // Bound to the specific InquirySaveFragment given by the caller.
    factory<InquirySaveNavigator> { (fragment: InquirySaveFragment) ->
        InquirySaveNavigatorImpl(
            fragment,
        )
    }
    factory<OverdraftOfferNavigator> { (fragment: OverdraftOfferFragment) ->
        OverdraftOfferNavigatorImpl(
            fragment,
        )
    }
    // Takes product id, then request id, then an optional reaction entity. The reaction entity is
    // the seventh constructor argument, followed by one more container dependency.
    factory { (idProduct: String, requestId: String, reactionEntity: ReactionIncomingEntity?) ->
        InquiryCancelViewModel(
            idProduct,
            requestId,
            get(),
            get(),
            get(),
            get(),
            reactionEntity,
            get(),
        )
    }
    factory<InquirySignDetailsNavigator> { (fragment: InquirySignDetailsFragment) ->
        InquirySignDetailsNavigatorImpl(
            fragment,
        )
    }
    // Its fifth dependency is resolved with parametersOf(false), so that dependency's own
    // definition must accept a single Boolean parameter.
    factory { (
                  idProduct: String,
                  signType: String,
                  requestId: String,
                  confirmAccountKey: ReactionIncomingEntity?,
              ) ->
        InquiryContractSignViewModel(
            idProduct,
            get(),
            signType,
            requestId,
            get(),
            get(),
            get { parametersOf(false) },
            confirmAccountKey,
        )
    }
    // Each of these navigators wraps the exact fragment type named in its lambda, so it must be
    // resolved with an instance of that type.
    factory<InquiryContractSignNavigator> { (fragment: InquiryContractSignFragment) ->
        InquiryContractSignNavigatorImpl(
            fragment,
        )
    }
    factory<VklTrancheNavigator> { (fragment: VklTrancheFragment) ->
        VklTrancheNavigatorImpl(
            fragment,
        )
    }
    factory<VklTrancheSmsNavigator> { (fragment: VklTrancheSaveFragment) ->
        VklTrancheSmsNavigatorImpl(
            fragment,
        )
    }
    // The sign data is the only runtime parameter; the four other dependencies are resolved by
    // type.
    factory { (data: InquirySignData) ->
        InquirySmsSignViewModel(
            data,
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory<InquirySmsSignNavigator> { (fragment: InquirySmsSignFragment) ->
        InquirySmsSignNavigatorImpl(
            fragment,
        )
    }
    // Bound to the InquiryCancelFragment given by the caller.
    factory<InquiryCancelNavigator> { (fragment: InquiryCancelFragment) ->
        InquiryCancelNavigatorImpl(
            fragment,
        )
    }
    // Accepts any Fragment, so this navigator can be resolved from whichever fragment shows the
    // offers.
    factory<CreditsOffersNavigator> { (fragment: Fragment) ->
        CreditsOffersNavigatorImpl(
            fragment,
        )
    }
    // The segment id follows the product id, and the optional reaction entity is passed after
    // three container dependencies.
    factory { (idProduct: String, segmentId: String, confirmAccountKey: ReactionIncomingEntity?) ->
        CreditsOffersViewModel(
            idProduct,
            segmentId,
            get(),
            get(),
            get(),
            confirmAccountKey,
        )
    }
    // The offer index is an Int taken by position after the offer model. The nullable reaction
    // entity sits fifth among the constructor arguments, between two pairs of container
    // dependencies.
    factory { (offerInfoModel: OfferInfoModel, offerIdx: Int, confirmAccountKey: ReactionIncomingEntity?) ->
        CreditsOfferInfoViewModel(
            offerInfoModel,
            offerIdx,
            get(),
            get(),
            confirmAccountKey,
            get(),
            get(),
        )
    }
}
