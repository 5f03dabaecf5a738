/*
 * Provides the SMS-sign steps for the employee-payment screen on top of SmsSignViewModel, built
 * from the interactor and the sign data passed by the fragment.
 */
package ru.calrerel.dbosme.services.presentation.employee

import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import java.util.UUID

internal class EmployeePaymentSmsViewModel(
    private val interactor: IPayrollProjectInteractor,
    private val signData: String,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(
    resourceProvider = resourceProvider,
) {

    private var lastOtpId = emptyString()
    private var lastCrc = emptyString()

    init {
        // Switches to the code-input state as soon as the view model is created.
        sendAction(SmsSignAction.ShowUserInput("999"))
    }

    /**
     * Each call stores a fresh random UUID in lastCrc and returns the interactor, signData and
     * lastOtpId joined with dots.
     */
    override suspend fun preSign(): String {
        lastCrc = UUID.randomUUID().toString()
        return "${interactor}.$signData.${lastOtpId}"
    }

    override suspend fun sendErrorIncomingReaction() {
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        return SmsSignAction.ShowSignSuccess()
    }
}
