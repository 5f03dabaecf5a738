/*
 * Runs the SMS signing step of B2B SBP registration on top of the shared SMS sign flow. preSign
 * asks the repository for an OTP id, document hash and timestamp, keeps them in fields and returns
 * the phone number. sign then sends them back with the entered code and the first open RKO account
 * number, so preSign must have succeeded first. Business errors with HTTP 500–599 map to the
 * other-error action, remaining business errors to sign failure, and all other errors go to the
 * base handling.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.presentation

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.repository.ISbpB2BRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState

internal class SbpB2BRegistrationSmsViewModel(
    private val repository: ISbpB2BRegistrationSmsRepository,
    private val accountCacheHelper: AccountCacheHelper,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * These three fields stay empty until preSign succeeds; each later preSign overwrites them,
     * and sign sends whatever they hold.
     */
    private var lastOtpId: String = emptyString()
    private var lastDocHash: String = emptyString()
    private var lastTimestamp: String = emptyString()

    init {
        initialize(null)
    }

    private fun isServiceError(error: BaseStateViewModel.Error.BusinessError): Boolean {
        // The range is inclusive, so 503 counts as a service error while 404 does not.
        return error.httpCode in HTTP_SERVICE_ERROR_RANGE
    }

    override fun onPreSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError? {
        return when (error) {
            is BaseStateViewModel.Error.BusinessError -> when {
                isServiceError(error) -> SmsSignAction.ShowError.ShowOtherError
                else -> SmsSignAction.ShowError.ShowSignFailure()
            }

            else -> super.onPreSignError(error)
        }
    }

    override fun onSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError? {
        return when (error) {
            is BaseStateViewModel.Error.BusinessError -> when {
                isServiceError(error) -> SmsSignAction.ShowError.ShowOtherError
                else -> SmsSignAction.ShowError.ShowSignFailure()
            }

            else -> super.onSignError(error)
        }
    }

    override fun handleBackPress() {
        // On either result screen, back acts as close instead of the base back handling.
        if (state.screenState !is SmsSignViewState.ScreenState.SignResult.SignSuccess &&
            state.screenState !is SmsSignViewState.ScreenState.SignResult.SignFailure
        ) {
            super.handleBackPress()
        } else {
            handleClosePress()
        }
    }

    override suspend fun preSign(): String {
        repository.preSign().let { preSignData ->
            lastOtpId = preSignData.otpId
            lastDocHash = preSignData.docHash
            lastTimestamp = preSignData.timestamp
            return preSignData.phone
        }
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // first() throws if no open RKO account exists, so sign fails before the repository is
        // called.
        val rkoAccountNumber = accountCacheHelper
            .getOpenAccountsByType(listOf(AccountTypeCode.RKO))
            .first()
            .number
        repository.sign(
            otpId = lastOtpId,
            pwd = code,
            accountNumber = rkoAccountNumber,
            docHash = lastDocHash,
            timestamp = lastTimestamp,
        )
        return SmsSignAction.ShowSignSuccess()
    }

    companion object {
        private val HTTP_SERVICE_ERROR_RANGE = 500..599
    }
}
