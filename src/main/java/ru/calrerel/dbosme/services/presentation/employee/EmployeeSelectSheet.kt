/*
 * Shows a bottom sheet where the user picks employees and hands the chosen list to a listener. The
 * companion `invoke` stores two lists in the fragment arguments, and the private getters read them
 * back. `ScrollableContentScreen` passes both lists to `EmployeeSelectScreen`, which keeps the
 * checkbox selection in Compose state. Its button either dismisses the sheet or calls the listener
 * first and then dismisses. The listener is resolved in `onAttach`, so it must be attached before
 * a click for the result to be delivered.
 */
package ru.calrerel.dbosme.services.presentation.employee

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import ru.calrerel.dbosme.framework.compose.components.CheckboxCell
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.negative
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

class EmployeeSelectSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Null when the parent object does not implement `SelectEmployeeListener`; the safe call then
     * skips delivery, but the sheet still dismisses.
     */
    private var selectEmployeeListener: SelectEmployeeListener? = null

    /**
     * Draws one checkbox row and account-number line per entry of `unselectedEmployees`. The
     * selection starts as `addedEmployees`, and the user's choices are added or removed from
     * there.
     */
    @Composable
    private fun EmployeeSelectScreen(
        unselectedEmployees: List<EmployeeInfoEntity>,
        addedEmployees: List<EmployeeInfoEntity>,
        onAddClick: (List<EmployeeInfoEntity>) -> Unit
    ) {
        // Remembered for the lifetime of this composable; the `LaunchedEffect` below replaces its
        // contents whenever `addedEmployees` changes.
        val selectedEmployees = remember { mutableStateListOf<EmployeeInfoEntity>() }
        // Stays false until a toggle leaves the selection empty, so an empty list on first display
        // shows no error.
        var initError by remember { mutableStateOf(false) }
        // True only when the selection is empty and `initError` is set. Example: check one row,
        // then uncheck it, and the error shows; check any row again and it clears.
        val isError = remember {
            derivedStateOf {
                selectedEmployees.isEmpty() && initError
            }
        }

        // Runs after the first composition, so the first frame renders with an empty selection
        // before it is filled. It restarts only when `addedEmployees` is unequal to the previous
        // key.
        LaunchedEffect(addedEmployees) {
            selectedEmployees.clear()
            selectedEmployees.addAll(addedEmployees)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only `unselectedEmployees` get rows. Added entries absent from that list never
            // appear but still count toward `selectedEmployees.size`.
            unselectedEmployees.forEach { employee ->
                val isChecked = selectedEmployees.contains(employee)
                // Already-added employees are disabled and stay checked, because the effect put
                // them in the selection, so the user cannot remove them.
                val enable = !addedEmployees.contains(employee)
                CheckboxCell(
                    isChecked = isChecked,
                    label = employee.fio,
                    textStyle = MaterialTheme.typography.text_L_17_Regular,
                    enabled = enable,
                    boxColors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.colors.colorRed100,
                        uncheckedColor = if (isError.value) MaterialTheme.colors.colorRed100 else MaterialTheme.colors.colorNeutral400
                    ),
                    paddingValues = PaddingValues(top = 16.dp),
                    onCheckChanged = { isChecked ->
                        if (isChecked) {
                            selectedEmployees.add(employee)
                        } else {
                            // Removes the first equal entry. Recomputing `initError` from
                            // emptiness also resets it to false as soon as anything is selected
                            // again.
                            selectedEmployees.remove(employee)
                        }
                        initError = selectedEmployees.isEmpty()
                    })

                Text(
                    text = employee.accountNumber,
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    modifier = Modifier.padding(start = 36.dp)
                )
            }
            // Shows the error text under the rows; `isError` already implies an empty selection.
            if (isError.value && selectedEmployees.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.services_payroll_project_add_error),
                    color = MaterialTheme.colors.negative,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            UiKitTheme {
                // The button is enabled only while something is selected and no error is shown.
                AnimatedButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 16.dp),
                    heightState = ButtonSize.MEDIUM,
                    buttonTypeState = ButtonVariant.SECONDARY,
                    text = stringResource(id = R.string.services_payroll_project_add_text),
                    onClick = {
                        // Nothing besides the already added employees is selected
                        if (selectedEmployees.size == addedEmployees.size) {
                            dismiss()
                        } else {
                            // The whole selection goes out, previously added employees included.
                            // Example: two added plus one newly checked gives a list of three. The
                            // state list itself is passed, not a copy.
                            onAddClick(selectedEmployees)
                        }
                    },
                    enabled = !isError.value && selectedEmployees.isNotEmpty(),
                )
            }
        }
    }

    /**
     * Passes the same list as both arguments, so every row renders checked and disabled, and the
     * button only dismisses because the sizes match.
     */
    @Composable
    private fun EmployeeSelectScreenPreview() {
        val employees = listOf(
            EmployeeInfoEntity(
                fio = "Иванов Иван Иванович",
                accountNumber = "40817 810 0 4525 0010231",
                employeeId = "1234",
            ),
            EmployeeInfoEntity(
                fio = "Петров Петр Петрович",
                accountNumber = "40817 810 0 4525 0010232",
                employeeId = "5678",
            ),
            EmployeeInfoEntity(
                fio = "Васин Василий Васильевич",
                accountNumber = "40817 810 0 4525 0010233",
                employeeId = "9012",
            )
        )

        EmployeeSelectScreen(
            unselectedEmployees = employees,
            addedEmployees = employees,
            onAddClick = {}
        )
    }

    /**
     * Draws a centered drag-handle bar above the sheet title.
     */
    @Composable
    override fun HeaderScreen() {
        Box(
            modifier = Modifier.padding(top = 0.dp, start = 20.dp, end = 20.dp, bottom = 40.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(width = 43.dp, height = 4.dp)
                        .background(color = MaterialTheme.colors.colorSnackbarDivider)
                )
            }
            Text(
                text = stringResource(id = R.string.services_payroll_project_employees_list),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_M_24_Medium,
                modifier = Modifier.padding(top = 20.dp)
            )
        }
    }

    @Composable
    override fun ScrollableContentScreen() {
        // The callback notifies the listener and then closes the sheet. The "nothing new" case
        // closes it inside the screen without calling the listener.
        EmployeeSelectScreen(
            unselectedEmployees = unselectedEmployeeList,
            addedEmployees = addedEmployeeList,
            onAddClick = { list ->
                selectEmployeeListener?.onEmployeeSelected(list)
                dismiss()
            }
        )
    }

    /**
     * Re-reads the arguments `Bundle` on every access. Missing arguments or a missing key yield an
     * empty list, which leaves the initial selection empty.
     */
    private val addedEmployeeList: List<EmployeeInfoEntity>
        get() {
            return arguments?.let {
                BundleCompat.getParcelableArrayList(
                    it,
                    ARG_ADDED_EMPLOYEES,
                    EmployeeInfoEntity::class.java
                )
            } ?: emptyList()
        }

    /**
     * Same lookup as `addedEmployeeList` under the other key. An empty result renders no rows, so
     * the button stays disabled unless added employees were supplied.
     */
    private val unselectedEmployeeList: List<EmployeeInfoEntity>
        get() {
            return arguments?.let {
                BundleCompat.getParcelableArrayList(
                    it,
                    ARG_UNSELECTED_EMPLOYEES,
                    EmployeeInfoEntity::class.java
                )
            } ?: emptyList()
        }

    /**
     * Applies the dimmed bottom-sheet style to the dialog.
     */
    override fun getTheme(): Int = R.style.DimmedBottomSheetStyle

    companion object {
        /**
         * Keys shared by `invoke`, which writes the lists, and the getters, which read them.
         */
        private const val ARG_UNSELECTED_EMPLOYEES = "arg.unselected.employees"
        private const val ARG_ADDED_EMPLOYEES = "arg.added.employees"

        /**
         * Lets callers write `EmployeeSelectSheet(unselected, added)`. Each list is wrapped in an
         * `ArrayList`, because `putParcelableArrayList` accepts only that type.
         */
        operator fun invoke(
            unselectedEmployees: List<EmployeeInfoEntity>,
            addedEmployees: List<EmployeeInfoEntity>
        ): EmployeeSelectSheet {
            return EmployeeSelectSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_UNSELECTED_EMPLOYEES, ArrayList(unselectedEmployees))
                    putParcelableArrayList(ARG_ADDED_EMPLOYEES, ArrayList(addedEmployees))
                }
            }
        }
    }

    /**
     * Looks up the listener through `parentInterfaceImpl`. A parent of another type makes the
     * `as?` cast yield null, so nothing is thrown and later results are dropped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl?.let {
            selectEmployeeListener = it as? SelectEmployeeListener
        }
    }
}
