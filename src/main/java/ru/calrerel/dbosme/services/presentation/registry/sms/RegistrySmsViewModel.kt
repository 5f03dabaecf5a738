/*
 * Drives SMS confirmation for signing a payroll registry by filling in the hooks of
 * SmsSignViewModel. preSign asks the interactor for an OTP and keeps its crc and otpId in fields,
 * which sign later sends with the user's code, so preSign must run first. sign shows a loader,
 * checks the payment document fields, signs, then re-reads the registry to confirm it left the
 * CREATED status. The error hooks map a business error with code 0 to a sign failure and anything
 * else to a generic error action.
 */
package ru.calrerel.dbosme.services.presentation.registry.sms

import kotlinx.coroutines.delay
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.RegistrySignRequest
import ru.calrerel.dbosme.services.api.domain.model.StatusCode
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

internal class RegistrySmsViewModel(
    private val preSignData: RegistryPreSignData,
    private val interactor: IPayrollProjectInteractor,
    private val resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * Both stay empty until preSign succeeds, and each later preSign overwrites them, so sign
     * sends the values from the most recent preSign.
     */
    private var lastCrc: String = emptyString()
    private var lastOtpId: String = emptyString()

    init {
        initialize(null)
    }

    override fun onPreSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError {
        // A non-business error casts to null here and falls to else, as does any business code
        // other than 0.
        return when ((error as? BaseStateViewModel.Error.BusinessError)?.code) {
            0 -> SmsSignAction.ShowError.ShowSignFailure()
            else -> SmsSignAction.ShowError.ShowOtherError
        }
    }

    override fun onSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError {
        return when ((error as? BaseStateViewModel.Error.BusinessError)?.code) {
            // Same mapping as onPreSignError, except that the fallback is a network error.
            0 -> SmsSignAction.ShowError.ShowSignFailure()
            else -> SmsSignAction.ShowError.ShowNetworkError
        }
    }

    override suspend fun preSign(): String {
        val data = interactor.registryPreSign(preSignData)
        lastCrc = data.crc
        lastOtpId = data.otpId
        return data.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        sendAction(SmsSignAction.ShowLongResultLoader(resourceProvider.getString(R.string.services_payroll_project_payment_sign_in_progress)))
        // Keeps the loader on screen for at least one second (SIGN_DELAY = 1000 ms) before the
        // check or any interactor call.
        delay(SIGN_DELAY)
        // This runs before registrySign, so a payment document missing amount, currency, payee
        // account or resident code fails the flow without signing the registry.
        if (preSignData.withPayDoc && (preSignData.amountSum == null || preSignData.currency == null || preSignData.payeeAccountNumber == null || preSignData.residentCode == null)) {
            throw BusinessDataException(0)
        }
        val signData = interactor.registrySign(
            RegistrySignRequest(
                registryId = preSignData.registryId,
                crc = lastCrc,
                otpId = lastOtpId,
                pwd = code,
                withPayDoc = preSignData.withPayDoc,
                regNum = preSignData.regNum
            )
        )
        // Looks the registry up by the registryId returned from signing, not by the one sent in
        // the request.
        val registryInfo = interactor.getRegistryInfo(preSignData.regNum, signData.registryId)
        // A registry still in CREATED after signing counts as a failure, with the same code 0 as
        // the payment document check.
        if (registryInfo.status?.code == StatusCode.CREATED.value) {
            throw BusinessDataException(0)
        }
        // Both the title and the message switch on withPayDoc.
        return SmsSignAction.ShowSignSuccess(
            title = resourceProvider.getString(if (preSignData.withPayDoc) R.string.services_payroll_project_payment_sign_success_with_pp else R.string.services_payroll_project_payment_sign_success_without_pp),
            message = resourceProvider.getString(if (preSignData.withPayDoc) R.string.services_payroll_project_payment_sign_success_with_pp_description else R.string.services_payroll_project_payment_sign_success_without_pp_description)
        )
    }

    override suspend fun sendErrorIncomingReaction() {

    }

    companion object {
        private const val SIGN_DELAY = 1000L
    }

}
