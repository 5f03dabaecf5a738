/*
 * Supplies AccountOperationsViewModel to the Android ViewModelProvider. It holds six dependencies
 * given at construction and passes those same instances to every view model it creates.
 */
package ru.calrerel.dbosme.di.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.data.OperationMapper
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsViewModel
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.domain.IRepeatPaymentInteractor
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper

internal class AccountOperationsViewModelFactory(
    private val accountStatementInteractor: IAccountStatementInteractor,
    private val statementMapper: OperationMapper,
    private val templateMapper: ITemplateEditRequestMapper,
    private val repeatPaymentInteractor: IRepeatPaymentInteractor,
    private val organizationStorage: OrganizationStorage,
    private val analyticsSender: IAnalyticsSender
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read. The result is always an AccountOperationsViewModel cast to T, so
     * the cast holds only when the provider asks this factory for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountOperationsViewModel(
        accountStatementInteractor,
        statementMapper,
        templateMapper,
        repeatPaymentInteractor,
        organizationStorage,
        analyticsSender
    ) as T

}
