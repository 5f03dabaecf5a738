/*
 * Hands a fixed set of dependencies to MoreViewModel through the ViewModelProvider.Factory
 * contract. MoreModule builds the factory and passes it to ViewModelProvider, which calls create
 * only when the activity has no MoreViewModel stored yet.
 */
package ru.calrerel.dbosme.di.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.more.presentation.MoreViewModel
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor

internal class MoreViewModelFactory(
    private val organizationsInteractor: IOrganizationsInteractor,
    private val accountsInteractor: IAccountsInteractor,
    private val organizationStorage: OrganizationStorage,
    private val userInfoStorage: UserInfoStorage,
    private val interactorAccount: IAccountCacheLiveInteractor,
    private val tariffInteractor: ITariffMyInteractor,
    private val tariffMapper: ITariffUiMapper,
    private val analyticsSender: IAnalyticsSender,
    private val chatCleaner: IChatClearer,
    private val versionProvider: VersionProvider
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is ignored, so a MoreViewModel is always built, in the
     * constructor's parameter order. The cast to T is unchecked because of erasure, so asking for
     * any other class fails only later, where the result is used as T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MoreViewModel(
            organizationsInteractor,
            accountsInteractor,
            organizationStorage,
            userInfoStorage,
            interactorAccount,
            tariffInteractor,
            tariffMapper,
            analyticsSender,
            chatCleaner,
            versionProvider
        ) as T
    }

}
