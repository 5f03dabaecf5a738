/*
 * Fills a feedback request with the organization's requisites and the user name, then posts it
 * through FeedbackApi. Requisites are looked up by the stored organization id and the cached ruble
 * account. The request is mutated in place before it is sent.
 */
package ru.calrerel.dbosme.feedback.domain

import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.feedback.api.domain.IFeedbackInteractor
import ru.calrerel.dbosme.feedback.api.model.FeedbackRequest
import ru.calrerel.dbosme.feedback.api.network.FeedbackApi
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.requisites.api.data.IRequisitesRepository

class FeedbackInteractor(
    private val api: FeedbackApi,
    private val requisitesRepository: IRequisitesRepository,
    private val accountCacheDao: AccountCacheDao,
    private val userInfoStorage: UserInfoStorage,
    private val organizationStorage: OrganizationStorage
) : IFeedbackInteractor {

    override val userEmail: String
        get() = organizationStorage.userInfo.email.orEmpty()

    /**
     * The first call throws NoSuchElementException when no cached account has the ruble currency
     * code, so nothing is sent.
     */
    override suspend fun sentFeedback(request: FeedbackRequest) {
        //Реквизиты аккаунта
        val account = accountCacheDao.getAllAccount().first { it.currency == CurrencyCode.RUBLE.code }
        val reqsModel = requisitesRepository.getRequisites(organizationStorage.organizationId,
            account.number, account.currency)

        val userName = userInfoStorage.getUserInfo()

        // A missing user name is sent as an empty string rather than left null.
        request.userName = userName ?: ""
        request.customerINN = reqsModel.customerINN
        request.customerName = reqsModel.customerName
        val response = api.sentFeedbackAsync(request = request)
        // Any error code other than 0 is raised as BusinessDataException carrying the code and the
        // server's message.
        if (response.errorCode == 0) return
        else throw BusinessDataException(response.errorCode!!, response.errorMessage)
    }
}
