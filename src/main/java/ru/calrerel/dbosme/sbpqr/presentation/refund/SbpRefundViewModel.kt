/*
 * Holds the state for the SBP refund screen and turns the refund button press into a navigation
 * event toward SMS confirmation. The whole ViewState is built once in the constructor, from the
 * input SbpDetailsModel through the mapper and one string resource, and no action changes it
 * afterwards. The event carries the merchant id and payment id taken from that same input.
 */
package ru.calrerel.dbosme.sbpqr.presentation.refund

import androidx.lifecycle.LiveData

import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData

class SbpRefundViewModel(
    private val inputData: SbpDetailsModel,
    mapper: ISbpRefundMapper,
    val resourceProvider: ResourceProvider
) : BaseStateViewModel<SbpRefundViewModel.ViewState, BaseAction>(
    ViewState(
        info = resourceProvider.getString(R.string.sbp_qr_refund_info),
        payee = mapper.buildPayeeFields(inputData),
        details = mapper.buildDetailsFields(inputData)
    )
) {

    private val _eventLiveData = SingleLiveEvent<NavigateToSms>()
    val eventLiveData: LiveData<NavigateToSms>
        get() = _eventLiveData

    data class ViewState(
        val info: String,
        val payee: List<SbpDetailsViewModel.DetailsField>,
        val details: List<SbpDetailsViewModel.DetailsField>
    ) : BaseViewState

    class NavigateToSms(val preSignData: SbpPaymentCancelPreSignData)

    /**
     * Every action returns the current state unchanged, because the screen content is fixed at
     * construction.
     */
    override fun onUpdateState(viewAction: BaseAction): ViewState {
        return state
    }

    /**
     * Each press posts a new NavigateToSms object built from inputData.merchantId and
     * inputData.id.
     */
    fun onRefundClick() {
        _eventLiveData.value = NavigateToSms(
            SbpPaymentCancelPreSignData(
                inputData.merchantId,
                inputData.id
            )
        )
    }
}
