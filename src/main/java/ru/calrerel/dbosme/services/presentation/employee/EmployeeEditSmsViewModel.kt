/*
 * Confirms a payroll registry modification with an SMS code, on top of the SmsSignViewModel flow.
 * The phone from RegistryModifySignData is passed to initialize at construction and returned by
 * preSign. sign then shows a loader and waits briefly. It builds a RegistryModifySignRequest from
 * the stored sign data plus the entered code and sends it through the interactor. The success
 * texts depend on whether the modification adds or deletes.
 */
package ru.calrerel.dbosme.services.presentation.employee

import kotlinx.coroutines.delay

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.ModifyType
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignRequest
import ru.calrerel.dbosme.services.api.domain.model.SendStatus
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

class EmployeeEditSmsViewModel(
    private val signData: RegistryModifySignData,
    private val interactor: IPayrollProjectInteractor,
    private val resourceProvider: ResourceProvider,
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    init {
        initialize(signData.phone)
    }

    /**
     * Every sign error maps to the same generic failure action, whatever the error contains.
     */
    override fun onSignError(error: BaseStateViewModel.Error): SmsSignAction.ShowError {
        return SmsSignAction.ShowError.ShowSignFailure()
    }

    override suspend fun sendErrorIncomingReaction() {
    }

    override suspend fun sign(confirmCode: String): SmsSignAction.ShowSignSuccess {
        sendAction(
            SmsSignAction.ShowLongResultLoader(
                message = resourceProvider.getString(
                    R.string.services_payroll_project_registry_sign_loading
                )
            )
        )

        // The loader is shown for at least SIGN_DELAY, 1000 ms, before the request is sent.
        delay(SIGN_DELAY)

        val request = RegistryModifySignRequest(
            regNum = signData.regNum,
            crc = signData.crc,
            otpId = signData.otpId,
            pwd = confirmCode,
            type = signData.type,
            file = signData.file,
            fileName = signData.fileName,
            mimeType = signData.mimeType,
        )
        val result = interactor.registryModifySign(request = request)
        // Only a status equal to IN_PROGRESS's value reaches the success screen. Any other status
        // throws BusinessDataException with code 0 instead of returning.
        if (result.status != SendStatus.IN_PROGRESS.value) throw BusinessDataException(0)

        val title = resourceProvider.getString(
            R.string.services_payroll_project_registry_sign_in_progress_title
        )
        val description = resourceProvider.getString(
            when (signData.type) {
                ModifyType.ADD -> R.string.services_payroll_project_registry_sign_in_progress_add_description
                ModifyType.DEL -> R.string.services_payroll_project_registry_sign_in_progress_del_description
            }
        )

        return SmsSignAction.ShowSignSuccess(description, title)
    }

    /**
     * A null phone becomes an empty string here.
     */
    override suspend fun preSign(): String = signData.phone.orEmpty()

    companion object {
        private const val SIGN_DELAY = 1000L
    }
}
