/*
 * Fills a lazy list with a read-only summary of a created registry: a heading with the file name,
 * then one block per employee. The class is a function object over LazyListScope, so a LazyColumn
 * content lambda can take an instance built from the current Content state. Each block shows the
 * employee's ordinal, name, formatted account number, amount and hold amount with the registry
 * currency, and income code.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.services.R

internal class LazyListContent(
    private val state: RegistryCreatedInfoViewModel.ViewState.Content
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        // The heading joins fileName and fileType directly, with no separator added between them.
        item {
            Text(
                text = state.data.fileName + state.data.fileType,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Medium,
            )
        }
        // Each employee becomes its own item, added in list order with no key, so an item's
        // identity is its position in employees.
        state.data.employees.forEachIndexed { index, employee ->
            item {
                // A bare Modifier serves as the shared base that each child extends with its own
                // padding; it carries no padding itself.
                val modifier = Modifier
                Column(Modifier.padding(top = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // index + 1 turns the zero-based index into a one-based ordinal, so the
                    // employee at index 0 is shown as number 1; the formatted string is then
                    // upper-cased.
                    Text(
                        text = stringResource(
                            id = R.string.services_payroll_project_employee_count,
                            index + 1,
                        ).uppercase(),
                        modifier = modifier.padding(bottom = 8.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Medium,
                    )
                    Text(
                        text = employee.fullName,
                        modifier = modifier.padding(top = 10.dp),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                    Text(
                        text = DigitsUtil.formatAccountNumber(employee.accNumber),
                        modifier = modifier.padding(bottom = 10.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular,
                    )
                }
                // The text combines the registry-wide currency from state.data with this
                // employee's amount through CurrencyUtils. The empty onValueChange means no edit
                // is passed back to the state, so the cell only shows the value.
                InputCell(
                    label = stringResource(R.string.services_payroll_project_employee_field_amount),
                    value = TextFieldValue(
                        text = CurrencyUtils.combineWithCurrency(state.data.currency.toString(), employee.amount)
                    ),
                    onValueChange = {},
                    modifier = modifier.padding(vertical = 8.dp)
                )
                // Follows the same pattern as the amount cell, but uses holdAmount with the same
                // registry currency.
                InputCell(
                    label = stringResource(R.string.services_payroll_project_employee_field_amount_hold),
                    value = TextFieldValue(
                        text = CurrencyUtils.combineWithCurrency(state.data.currency.toString(), employee.holdAmount)
                    ),
                    onValueChange = {},
                    modifier = modifier.padding(vertical = 8.dp)
                )

                // Only the label is stored in a local value; the dropdown's text is built inline
                // below.
                val incomeCodeLabelView =
                    stringResource(R.string.services_payroll_project_payment_field_income_code_label)


                // The dropdown gets no options and no selection callback here, so it only shows
                // the income code inserted into a formatted string resource.
                SelectDropdown(
                    text = stringResource(
                        R.string.services_payroll_project_payment_field_income_code_value,
                        employee.incomeCode,
                    ),
                    label = incomeCodeLabelView,
                )
            }
        }
    }
}
