/*
 * Supplies DepositsViewModel to the Android ViewModelProvider. Besides service dependencies, it
 * carries initial screen state: a preloaded deposit list, the number of the deposit to open on,
 * and a navigation id. With these, the view model starts from data the caller already holds. All
 * ten constructor values go unchanged, in the same order, to the view model.
 */
package ru.calrerel.dbosme.di.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.data.AccountMapper
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.deposits.DepositsViewModel
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

class DepositsViewModelFactory(
    private val accountStatementInteractor: IAccountStatementInteractor,
    private val accountMapper: AccountMapper,
    private val pollManager: IPollManager,
    private val analyticsSender: IAnalyticsSender,
    private val organizationStorage: OrganizationStorage,
    private val depositInteractor: IDepositInteractor,
    private val initialDeposits: List<ClientAccount>,
    private val initialDepositNumber: String,
    private val navigationId: Long,
    private val onboardingHelper: IOnboardingHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is not read, and the cast to T assumes only DepositsViewModel is requested. Each
     * call builds a new view model from the same stored initial list, number and navigation id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DepositsViewModel(
        accountStatementInteractor,
        accountMapper,
        pollManager,
        analyticsSender,
        organizationStorage,
        depositInteractor,
        initialDeposits,
        initialDepositNumber,
        navigationId,
        onboardingHelper
    ) as T

}
