/*
 * Runs SMS confirmation of an SBP registration on top of the shared SMS-sign flow. preSign asks
 * the repository for a one-time code and keeps its otpId, timestamp and docHash; sign sends those
 * back with the entered code and the registration data. So sign depends on an earlier successful
 * preSign. Business errors from either step map to a generic error or a sign failure.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.repository.ISbpRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState

class SbpRegistrationSmsViewModel(
    private val signData: SbpRegistrationSignData,
    private val repository: ISbpRegistrationSmsRepository,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    companion object {
        /**
         * Business error codes below this hide their message. For example, code 999 gives a
         * failure with no title, while code 1000 shows the server message.
         */
        private const val IGNORE_MESSAGE_MAX_ERROR_CODE = 1_000

        private const val TYPE_FIRST_REGISTRATION = 1
        private const val TYPE_FURTHER_REGISTRATION = 2

        private val HTTP_SERVICE_ERROR_RANGE = 500..599
    }

    /**
     * Supplying an account selects first registration (1); without one it is further registration
     * (2). Both repository calls receive this value.
     */
    private val type: Int =
        if (signData.account != null) TYPE_FIRST_REGISTRATION else TYPE_FURTHER_REGISTRATION

    /**
     * These three fields are written only by preSign and read by sign; until preSign succeeds they
     * stay empty.
     */
    private var lastOtpId: String = emptyString()
    private var lastTimestamp: String = emptyString()
    private var lastDocHash: String = emptyString()

    init {
        initialize(null)
    }

    override fun handleBackPress() {
        // On a result screen, back closes the flow instead of stepping back.
        when (state.screenState) {
            is SmsSignViewState.ScreenState.SignResult.SignSuccess,
            is SmsSignViewState.ScreenState.SignResult.SignFailure -> {
                handleClosePress()
            }
            else -> {
                super.handleBackPress()
            }
        }
    }

    override suspend fun preSign(): String {
        val response = repository.preSign(
            account = signData.account,
            mcc = signData.mcc,
            type = type,
        )
        // Missing response fields become empty strings, so sign never receives null for them.
        lastOtpId = response.otpId.orEmpty()
        lastTimestamp = response.timestamp.orEmpty()
        lastDocHash = response.docHash.orEmpty()
        // The phone number goes back to the base flow, or an empty string if the response has
        // none.
        return response.phone.orEmpty()
    }

    /**
     * True only when signData carried an account.
     */
    fun isFromProducts(): Boolean {
        return type == TYPE_FIRST_REGISTRATION
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        repository.sign(
            otpId = lastOtpId,
            pwd = code,
            account = signData.account,
            type = type,
            acquiring = signData.acquiring,
            merchantName = signData.merchantName,
            merchantAddress = signData.merchantAddress,
            merchantSite = signData.merchantSite,
            compensation = signData.compensation,
            terminalCode = signData.terminalCode,
            mcc = signData.mcc,
            docHash = lastDocHash,
            timestamp = lastTimestamp,
        )

        return SmsSignAction.ShowSignSuccess()
    }

    override fun onPreSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError? {
        return if (error is BaseStateViewModel.Error.BusinessError) {
            // An HTTP status from 500 to 599 gives the generic error, whatever the business code.
            if (error.isServiceError()) {
                SmsSignAction.ShowError.ShowOtherError
            } else {
                SmsSignAction.ShowError.ShowSignFailure(
                    title = error.message.takeIf { error.code >= IGNORE_MESSAGE_MAX_ERROR_CODE }
                )
            }
        } else {
            // Errors that are not business errors use the base handling.
            super.onPreSignError(error)
        }
    }

    /**
     * This uses the same mapping as onPreSignError, applied to failures of sign.
     */
    override fun onSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError? {
        return if (error is BaseStateViewModel.Error.BusinessError) {
            if (error.isServiceError()) {
                SmsSignAction.ShowError.ShowOtherError
            } else {
                SmsSignAction.ShowError.ShowSignFailure(
                    title = error.message.takeIf { error.code >= IGNORE_MESSAGE_MAX_ERROR_CODE }
                )
            }
        } else {
            super.onSignError(error)
        }
    }

    /**
     * The range bounds are inclusive, so both 500 and 599 count as service errors.
     */
    private fun BaseStateViewModel.Error.BusinessError.isServiceError(): Boolean =
        httpCode in HTTP_SERVICE_ERROR_RANGE
}
