/*
 * Registers the payment-creation dependencies in a Koin module: save and document-number
 * interactors, the PaymentViewModel, and the screen navigators. The PaymentViewModel factory takes
 * a store owner, a script type and a PaymentTransferModel. It tags the payment source from
 * whichever source document the transfer model holds, then builds a PaymentViewModelFactory and
 * gets the view model through ViewModelProvider. After that it fills in payer, payee and details
 * from a template, a QR model, a repeated document or a prepared document. Each navigator factory
 * wraps the fragment passed in as a parameter, so callers must resolve them with parametersOf.
 */
package ru.calrerel.dbosme.di.payment_company

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.payment_prepared.PaymentPreparedMapper
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.navigation.base_result.PaymentSaveResultNavigator
import ru.calrerel.dbosme.navigation.payment_create.BasePaymentNavigator
import ru.calrerel.dbosme.navigation.payment_create.FieldSelectionNavigator
import ru.calrerel.dbosme.navigation.payment_create.PaymentCreateNavigator
import ru.calrerel.dbosme.navigation.payment_create.ZkhDetailsNavigator
import ru.calrerel.dbosme.navigation.payment_create.ZkhNavigator
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.navigation.IBasePaymentNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.IPaymentCreateNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.IZkhDetailsNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.IZkhNavigator
import ru.calrerel.dbosme.paymentcreate.domain.CheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.domain.DocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.domain.SavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.domain.TemplateInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.PaymentRequestMapper
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.TemplateRequestMapper
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.ValidationErrorMapper
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentCreateFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentTransferModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document.PreparedDocumentValidator
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.IPaymentSaveResultNavigator
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.PaymentSaveResultFragment
import ru.calrerel.dbosme.template.api.model.TemplateType

val paymentModule = module {
    // The document id comes from parametersOf; the view model factory below passes the prepared
    // document's id, which is null when there is no prepared document.
    factory<ISavePaymentInteractor> { (docId: String?) ->
        SavePaymentInteractor(
            api = get<MainAPI>(),
            documentId = docId,
            antifraud = get<IAntifraudContainer>(),
            featureToggleManager = get<IFeatureToggleManager>()
        )
    }

    // Takes no parameters, and each resolution builds a new instance.
    factory<IDocNumberInteractor> {
        DocNumberInteractor(
            api = get<MainAPI>(),
            organizationStorage = get<OrganizationStorage>(),
            toggleManager = get<IFeatureToggleManager>()
        )
    }

    factory<PaymentViewModel> { (owner: ViewModelStoreOwner, scriptType: ScriptType, transferModel: PaymentTransferModel) ->
        val repeatedDocument = transferModel.repeatedDocument
        val preparedDocument = transferModel.preparedDocument
        val templateModel = transferModel.templateModel
        val qrModel = transferModel.qrPaymentModel

        // The first non-null source wins, in the order repeat, prepared, template, QR. For
        // example, a transfer model holding both a repeated document and a template is tagged
        // PAYMENT_REPEAT.
        val paymentType = when {
            repeatedDocument != null -> PaymentSourceTag.PAYMENT_REPEAT
            preparedDocument != null -> PaymentSourceTag.PAYMENT_EDIT
            templateModel != null -> PaymentSourceTag.PAYMENT_TEMPLATE
            qrModel != null -> PaymentSourceTag.PAYMENT_QR
            else -> PaymentSourceTag.PAYMENT_CREATE
        }

        // The request mapper is chosen by script type and is cast below to the
        // DetailsBasePayment-typed mapper that the factory expects.
        val paymentRequestMapper = PaymentRequestMapper.Factory.instance(scriptType)
        val api = get<MainAPI>()
        // One error mapper, API and toggle manager are shared by CheckPaymentInteractor and, in
        // the template branch, by TemplateInteractor.
        val errorMapper = ValidationErrorMapper()
        val featureToggles = get<IFeatureToggleManager>()
        // The factory is only used if the owner holds no PaymentViewModel yet, so these
        // dependencies are wired only on first creation.
        val paymentViewModelFactory = PaymentViewModelFactory(
            interactor = CheckPaymentInteractor(
                api = api,
                errorMapper = errorMapper,
                featureToggleManager = featureToggles
            ),
            saveInteractor = get<ISavePaymentInteractor> { parametersOf(preparedDocument?.documentId) },
            docNumberInteractor = get<IDocNumberInteractor>(),
            preparedDocumentValidator = PreparedDocumentValidator(),
            appCoroutineScope = get<CoroutineScope>(named("app.coroutine.scope")),
            organizationStorage = OrganizationStorage(get<Context>()),
            accountCacheHelper = get<AccountCacheHelper>(),
            mapper = paymentRequestMapper as PaymentRequestMapper<DetailsBasePayment>,
            clockDocExchange = get<ClockDocExchange>(),
            contextProvider = get<ContextProvider>(),
            paymentSourceTag = paymentType,
            scriptType = scriptType,
            featureToggleManager = featureToggles
        )

        // ViewModelProvider returns the owner's existing PaymentViewModel if there is one. The
        // prefill below still runs on every resolution, including when an existing instance is
        // returned.
        val viewModel =
            ViewModelProvider(owner, paymentViewModelFactory)
            .get(PaymentViewModel::class.java)

        // The prefill checks run in a different order from the source tag: template, then QR, then
        // repeat, then prepared. A model holding both a repeated document and a template is tagged
        // PAYMENT_REPEAT but filled from the template.
        if (templateModel != null) {
            viewModel.run {
                // The template mapper is keyed by both script type and template id.
                templateMapper = TemplateRequestMapper.Factory.instance(scriptType, templateModel.templateId)
                    as TemplateRequestMapper<DetailsBasePayment>
                templateInteractor = TemplateInteractor(
                    api = api,
                    errorMapper = errorMapper,
                    featureToggleManager = featureToggles
                )
                // The view model is flagged with the template's isMyTemplate value.
                isMyTemplate = templateModel.isMyTemplate
                // Only CREATE_FROM and EDIT template types copy template data into the form. Other
                // types set only the mapper, the interactor and isMyTemplate.
                if (templateModel.templateType == TemplateType.CREATE_FROM.value
                    || templateModel.templateType == TemplateType.EDIT.value
                ) {
                    // The non-null assertion throws if a CREATE_FROM or EDIT template arrives
                    // without template data.
                    val templateData = templateModel.templateModel!!

                    TemplatePaymentModelMapper(DestinationFactory(get<Context>())).run {
                        // The payer is set only when isPayerLoaded accepts the template data;
                        // payee and details are always set.
                        if (isPayerLoaded(templateData)) {
                            setPayer(mapPayer(templateData))
                        }

                        setPayee(mapPayee(templateData))

                        setDetails(mapDetails(model = templateData, paymentType = scriptType))

                        // Dividends are enabled exactly when the template carries a dividends
                        // value.
                        setEnableDividends(templateData.dividends != null)
                    }
                }
            }
        } else if (qrModel != null) {
            viewModel.run {
                // For template and QR input, DestinationFactory goes into the mapper constructor,
                // while the repeat and prepared branches pass it to mapDetails.
                PaymentQrMapper(DestinationFactory(get<Context>())).run {
                    setPayee(mapPayee(qrModel))
                    // Disables the non-resident checkbox on the payee as it stands after setPayee.
                    payee.checkBoxNonResidentEnabled.set(false)
                    setDetails(mapDetails(model = qrModel, paymentType = scriptType))
                }
            }
        } else if (repeatedDocument != null) {
            viewModel.run {
                val destinationFactory = DestinationFactory(get<Context>())

                // Unlike the template branch, repeat sets the payer unconditionally, and mapPayee
                // also receives the script type.
                PaymentRepeatMapper().run {
                    setPayer(mapPayer(repeatedDocument))
                    setPayee(mapPayee(repeatedDocument, scriptType))
                    payee.checkBoxNonResidentEnabled.set(false)

                    setDetails(
                        mapDetails(
                            model = repeatedDocument,
                            paymentType = scriptType,
                            destinationFactory = destinationFactory
                        ))

                    // Dividends are enabled exactly when the repeated document carries a dividends
                    // value.
                    setEnableDividends(repeatedDocument.dividends != null)
                }
            }
        } else if (preparedDocument != null) {
            viewModel.run {
                val destinationFactory = DestinationFactory(get<Context>())

                // The prepared-document branch mirrors the repeat branch, but its mapDetails names
                // the script-type argument type.
                PaymentPreparedMapper().run {
                    setPayer(mapPayer(preparedDocument))
                    setPayee(mapPayee(preparedDocument))
                    payee.checkBoxNonResidentEnabled.set(false)

                    setDetails(
                        mapDetails(
                            model = preparedDocument,
                            type = scriptType,
                            destinationFactory = destinationFactory
                        ))

                    setEnableDividends(preparedDocument.dividends != null)
                }
            }
        }

        // The prefilled instance is returned; when no source model is present, the view model is
        // returned without any prefill.
        viewModel
    }

    // Each navigator factory builds a new navigator for the fragment passed through parametersOf,
    // which must match the declared fragment type.
    factory<IPaymentCreateNavigator> { (fragment: PaymentCreateFragment) -> PaymentCreateNavigator(fragment) }
    factory<IFieldSelectionNavigator> { (fragment: Fragment) -> FieldSelectionNavigator(fragment) }
    factory<IZkhNavigator> { (fragment: BasePaymentFragment) -> ZkhNavigator(fragment) }
    factory<IBasePaymentNavigator> { (fragment: BasePaymentFragment) -> BasePaymentNavigator(fragment) }
    factory<IZkhDetailsNavigator> { (fragment: ZkhDetailsInputFragment) -> ZkhDetailsNavigator(fragment) }
    factory<IPaymentSaveResultNavigator> { (fragment: PaymentSaveResultFragment) -> PaymentSaveResultNavigator(fragment) }
}
