/*
 * Turns a PayerInputModel into a screen state made of payer fields. The view model starts with an
 * empty field list, and its init block dispatches ShowData. onUpdateState answers that action with
 * a new ViewState holding inn, name and kpp fields built from the input. Screen events go out
 * separately through eventLiveData.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.PayerInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayerKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayerNameField
import ru.calrerel.dbosme.payment.presentation.common.info.FieldInfoParams

class PayerRequisitesViewModel(
    inputModel: PayerInputModel
) : BaseStateViewModel<PayerRequisitesViewModel.ViewState, PayerRequisitesViewModel.PayerRequisitesAction>(
    ViewState(fields = emptyList())
) {

    /**
     * Typed as LiveData, so outside code can only observe it. NavigateToFieldInfo is the one event
     * kind, and it carries FieldInfoParams.
     */
    val eventLiveData: LiveData<PayerRequisitesEvent> = SingleLiveEvent()

    init {
        sendAction(PayerRequisitesAction.ShowData(inputModel))
    }


    /**
     * The order is fixed as inn, name, kpp. Each raw string is wrapped in a TextFieldValue, so an
     * empty input string gives an empty field.
     */
    private fun buildPayerFields(
        inputModel: PayerInputModel
    ): List<FieldPayment<*>> {
        return listOf(
            PayerInnField(TextFieldValue(inputModel.inn)),
            PayerNameField(TextFieldValue(inputModel.name)),
            PayerKppField(TextFieldValue(inputModel.kpp))
        )
    }

    data class ViewState(val fields: List<FieldPayment<*>>) : BaseViewState

    sealed interface PayerRequisitesAction : BaseAction {
        class ShowData(val inputModel: PayerInputModel) : PayerRequisitesAction
    }

    override fun onUpdateState(viewAction: PayerRequisitesAction): ViewState =
        when (viewAction) {
            is PayerRequisitesAction.ShowData -> ViewState(
                fields = buildPayerFields(viewAction.inputModel)
            )
        }

    sealed interface PayerRequisitesEvent {
        class NavigateToFieldInfo(val infoParams: FieldInfoParams) : PayerRequisitesEvent
    }
}
