/*
 * Builds the employee editing step of a payment screen with Compose. StepEdit draws a header row
 * with an add button, then, depending on the view state, either a centred loading column or one
 * EmployeeItem card per employee. Each card shows a position number, name, account and delete
 * action, plus an amount input whose text lives only inside that card. Taps on add or delete are
 * passed straight to the caller's callbacks, and StepEdit keeps no state of its own.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity
import ru.calrerel.dbosme.services.presentation.InputField
import ru.calrerel.dbosme.services.presentation.RoundedIcon

@Composable
fun EmployeeItem(
    index: Int,
    employee: EmployeeInfoEntity,
    onDeleteClick: (EmployeeInfoEntity) -> Unit,
) {
    // The typed amount is remembered per card. It survives recomposition but is lost when the card
    // leaves composition, and it is not passed to any callback.
    var amount by remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The index is inserted into the format string before uppercasing. Callers pass a
            // 1-based number, so the first card shows 1.
            Text(
                text = stringResource(R.string.services_payroll_project_employee_count, index).uppercase(),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Medium,
            )
            Text(
                text = stringResource(R.string.services_payroll_project_employee_menu_delete),
                modifier = Modifier.noRippleClickable {
                    onDeleteClick(employee)
                },
                color = colorResource(UikitColorIds.deleteTextColor),
                style = MaterialTheme.typography.text_L_17_Regular,
            )
        }
        Spacer(modifier = Modifier.height(height = 18.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = employee.fio,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            Text(
                text = employee.accountNumber,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
        Spacer(modifier = Modifier.height(height = 10.dp))
        // Each edit is written back into amount, which in turn feeds the field's displayed text.
        InputField(
            text = amount,
            isAmount = true,
            onValueChanged = {
                amount = it
            },
            label = R.string.services_payroll_project_employee_field_amount,
            hint = stringResource(R.string.services_payroll_project_employee_field_amount_hint),
        )
    }
}

/**
 * This is declared on ColumnScope because the loading branch uses weight, so callers must invoke
 * it inside a Column.
 */
@Composable
fun ColumnScope.StepEdit(
    state: EmployeePaymentViewModel.ViewState.StepEdit,
    onAddClick: () -> Unit,
    onDeleteClick: (EmployeeInfoEntity) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.services_payroll_project_employees_list),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium,
        )
        RoundedIcon(
            icon = UikitDrawableIds.addIcon,
            onClicked = onAddClick,
        )
    }
    // Any StepEdit state other than Loading or Content renders nothing below the header.
    when (state) {
        EmployeePaymentViewModel.ViewState.StepEdit.Loading -> {
            // weight(1f) lets the loading column take the parent column's remaining height, so its
            // content sits centred in the free space.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UiKitTheme {
                }
            }
        }
        is EmployeePaymentViewModel.ViewState.StepEdit.Content -> {
            // A 24dp gap is placed before every card, including the first, which separates it from
            // the header.
            state.list.forEachIndexed { index, entity ->
                Spacer(modifier = Modifier.height(height = 24.dp))
                // Keying by employeeId ties each card's remembered amount to its employee. Without
                // it, deleting an earlier row would shift typed amounts onto the following
                // employees.
                key(entity.employeeId) {
                    EmployeeItem(
                        index = index + 1,
                        employee = entity,
                        onDeleteClick = onDeleteClick,
                    )
                }
                // The extra bottom gap is added only after the final card. For a list of 3, this
                // happens at index 2, which equals lastIndex. An empty list draws nothing here.
                if (index == state.list.lastIndex) {
                    Spacer(modifier = Modifier.height(height = 16.dp))
                }
            }
        }
        else -> {}
    }
}

/**
 * The preview wraps StepEdit in a Column because it needs a ColumnScope. It shows a Content state
 * with one sample employee and no-op callbacks.
 */
@Preview
@Composable
private fun StepEditPreview() {
    Column(
        modifier = Modifier.padding(
            horizontal = 20.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StepEdit(
            state = EmployeePaymentViewModel.ViewState.StepEdit.Content(
                listOf(
                    EmployeeInfoEntity(
                        employeeId = "employeeId",
                        fio = "Иванов Иван Иванович",
                        accountNumber = "40817 810 0 0000 0000000",
                    )
                )
            ),
            onAddClick = {},
            onDeleteClick = {},
        )
    }
}
