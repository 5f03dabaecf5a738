/*
 * Supplies PaymentViewModel to the Android ViewModelProvider, which can only build view models
 * through a factory when they need constructor arguments. All dependencies are captured once when
 * the factory is constructed and handed unchanged to each view model it creates. The requested
 * class is not inspected: create always builds a PaymentViewModel, configured by the scriptType
 * and payment source tag given to this factory.
 */
package ru.calrerel.dbosme.di.payment_company

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.PaymentRequestMapper
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document.IPreparedDocumentValidator

/**
 * Each dependency is held as given, so two calls to create share the same interactor, storage and
 * coroutine scope instances.
 */
internal class PaymentViewModelFactory(private val interactor: ICheckPaymentInteractor,
                              private val saveInteractor: ISavePaymentInteractor,
                              private val docNumberInteractor: IDocNumberInteractor,
                              private val accountCacheHelper: AccountCacheHelper,
                              private val mapper: PaymentRequestMapper<DetailsBasePayment>,
                              private val organizationStorage: OrganizationStorage,
                              private val clockDocExchange: ClockDocExchange,
                              private val preparedDocumentValidator: IPreparedDocumentValidator,
                              private val appCoroutineScope: CoroutineScope,
                              private val paymentSourceTag: PaymentSourceTag,
                              private val contextProvider: ContextProvider,
                              private val scriptType: ScriptType,
                              private val featureToggleManager: IFeatureToggleManager,
) : ViewModelProvider.Factory {

    /**
     * The cast cannot be checked at runtime because T is erased. If a caller asks for a class that
     * PaymentViewModel is not assignable to, it gets a ClassCastException where the result is
     * used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(
        interactor = interactor,
        saveInteractor = saveInteractor,
        docNumberInteractor = docNumberInteractor,
        accountCacheHelper = accountCacheHelper,
        mapper = mapper,
        organizationStorage = organizationStorage,
        clockDocExchange = clockDocExchange,
        preparedDocumentValidator = preparedDocumentValidator,
        appCoroutineScope = appCoroutineScope,
        paymentSourceTag = paymentSourceTag,
        contextProvider = contextProvider,
        scriptType = scriptType,
    ) as T
}
