/*
 * Koin module that builds the operation-result screen's navigator and ViewModel. Both are
 * factories, so every injection gives a new object. Each one needs a parameter that the caller
 * passes through parametersOf: the navigator needs the host OperationResultFragment, and the
 * ViewModel needs the OperationResultModel. Without that parameter, the destructuring lambda
 * cannot run.
 */
package ru.calrerel.dbosme.di.operation_result

import org.koin.dsl.module
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.documents.domain.RepeatPaymentInteractor
import ru.calrerel.dbosme.navigation.operation_result.OperationResultNavigatorImpl
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.navigation.OperationResultNavigator
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultFragment
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultViewModel
import ru.calrerel.dbosme.smsconfirm.domain.SmsConfirmInteractor
import ru.calrerel.dbosme.template.api.data.TemplateEditRequestMapper

val operationResultModule = module {

    // The implementation is cast to OperationResultNavigator, so it is registered under the
    // interface type. Injection sites must ask for OperationResultNavigator, not
    // OperationResultNavigatorImpl.
    factory { (fragment: OperationResultFragment) ->
        OperationResultNavigatorImpl(fragment) as OperationResultNavigator
    }

    // Both interactors and the mapper are built here rather than resolved, so every ViewModel gets
    // its own instances.
    factory { (operationResultModel: OperationResultModel) ->
        // One API instance is shared by both interactors
        val mainApi = get<MainAPI>()
        // Apart from the hand-built objects, every dependency is resolved from other modules. The
        // DAO is read as a property of the resolved MainDataBase, not injected directly.
        OperationResultViewModel(
            operationResultModel = operationResultModel,
            pollManager = get(),
            repeatPaymentInteractor = RepeatPaymentInteractor(
                api = mainApi,
                accountCacheDao = get<MainDataBase>().accountCacheDao,
                accountCacheHelper = get(),
                organizationStorage = get(),
                featureToggleManager = get()
            ),
            templateMapper = TemplateEditRequestMapper(),
            resourceProvider = get(),
            interactor = SmsConfirmInteractor(
                api = mainApi,
                organizationStorage = get()
            ),
            analyticsSender = get(),
            accountsCashInteractor = get()
        )
    }

}
