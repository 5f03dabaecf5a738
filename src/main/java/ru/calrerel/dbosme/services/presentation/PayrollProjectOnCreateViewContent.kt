/*
 * Builds the fragment's root content. It observes stateLiveData, starting from the view model's
 * current state, and passes each state to PayrollProjectScreen. BottomSheetLayout is added in the
 * same Surface only when the state is EmployeesContent. The registry import back action is routed
 * to onSalaryRetryClicked.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState

internal class PayrollProjectOnCreateViewContent(
    private val fragment: PayrollProjectFragment
) {
    @Composable
    operator fun invoke() {
        Surface {
            val state = fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)
            fragment.PayrollProjectScreen(
                viewState(state),
                { interact -> fragment.viewModel.onInteract(interact) },
                { fragment.viewModel.onSalaryRetryClicked() }
            )
            val viewStateValue = viewState(state)
            val employeeListContent = viewStateValue as? PayrollProjectViewModel.ViewState.EmployeesContent
            employeeListContent?.let {
                fragment.BottomSheetLayout(
                    it,
                    { interact -> fragment.viewModel.onInteract(interact) }
                )
            }
        }
    }

    /**
     * Unchecked cast: a value that is not a ViewState throws ClassCastException.
     */
    private fun viewState(state: State<*>): PayrollProjectViewModel.ViewState {
        return state.value as PayrollProjectViewModel.ViewState
    }
}
