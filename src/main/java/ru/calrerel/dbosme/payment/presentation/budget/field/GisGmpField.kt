/*
 * Payment field whose value is a check State rather than text: callers push new states through
 * onValueChanged, the value sits in a Compose MutableState so readers recompose, and drawing is
 * left to GisGmpFieldRender.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

class GisGmpField(initialValue: State) : FieldPayment<GisGmpField.State> {

    override val currentValue: MutableState<State> = mutableStateOf(initialValue)

    /**
     * Returns true for every State, including the Unsuccess ones.
     */
    override fun isValid(): Boolean = true

    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)

    override val isVisible: MutableState<Boolean> = mutableStateOf(true)

    fun onValueChanged(state: State) {
        currentValue.value = state
    }

    @Composable
    override fun Render() {
        GisGmpFieldRender(this)
    }

    sealed interface State {
        object Initial : State
        object Loading : State
        object Success : State

        /**
         * Groups the failure outcomes, so a single is-check matches all of them.
         */
        sealed interface Unsuccess : State {
            object NotAvailable : Unsuccess
            object NotFoundUin : Unsuccess
            object NotCorrcetUin : Unsuccess
            /**
             * The only state that holds data: the action to run when the user asks to see the
             * discrepancies.
             */
            class DiscrepanciesFound(val onShowDiscrepancies: () -> Unit) : Unsuccess
        }
    }
}
