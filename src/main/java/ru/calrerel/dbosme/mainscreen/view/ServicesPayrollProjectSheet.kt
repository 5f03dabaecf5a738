/*
 * Bottom sheet that lists the salary entities passed in its arguments, reports the one the user
 * taps to the parent and then closes. The companion invoke packs the list into the arguments
 * bundle, and the lazy list property unpacks it on first access. onAttach looks up the parent
 * through parentInterfaceImpl and keeps it as the listener when it implements
 * IPayrollProjectSelectListener. ScrollableContentScreen renders a title, an explanatory text and
 * one row per entity, and HeaderScreen draws a small rounded handle above them.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.presentation.IPayrollProjectSelectListener
import ru.telvolin.money.uikit.UikitDrawableIds

/**
 * BottomSheetDialog для выбора зарплатного проекта
 */
internal class ServicesPayrollProjectSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Read once and then cached. It is null when the fragment has no arguments or the key is
     * missing, and then no rows are drawn.
     */
    private val list: List<SalaryEntity>? by lazy {
        arguments?.let { BundleCompat.getParcelableArrayList(it, ARG_SALARY_LIST, SalaryEntity::class.java) }
    }

    /**
     * Set only in onAttach. It stays null when the parent does not implement the interface, so a
     * tap then just dismisses the sheet.
     */
    private var onSelectedListener: IPayrollProjectSelectListener? = null

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ScrollableContentScreen() {
        Column(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.main_screen_services_payroll_project_select_title),
                modifier = Modifier.padding(horizontal = 20.dp),
                style = MaterialTheme.typography.title_M_24_Medium,
                color = MaterialTheme.colors.colorNeutral100
            )
            Spacer(modifier = Modifier.height(28.dp))
            Text(
                text = stringResource(id = R.string.main_screen_services_payroll_project_select_text),
                modifier = Modifier.padding(horizontal = 20.dp),
                style = MaterialTheme.typography.text_L_17_Medium,
                color = MaterialTheme.colors.colorNeutral100
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Each row's title is a plural string chosen by the employee count, with the same
            // count also passed as the format argument. The subtitle shows the registration
            // number. A tap notifies the listener first and then dismisses.
            list?.forEach { item ->
                RowCell(
                    title = pluralStringResource(
                        id = R.plurals.main_screen_services_payroll_project_employees_count,
                        count = item.employees,
                        item.employees
                    ),
                    subtitle = stringResource(
                        id = R.string.main_screen_services_payroll_project_select_number,
                        item.regNum
                    ),
                    startIcon = 0,
                    endIcon = UikitDrawableIds.rowIcon,
                    onClick = {
                        onSelectedListener?.onPayrollProjectSelected(item)
                        dismiss()
                    },
                    showBottomDivider = false
                ) {}
            }
        }
    }

    @Composable
    override fun HeaderScreen() {
        Box(Modifier.fillMaxWidth()) {
            // Handle bar 43 by 4 dp, centred in the header. A 20 dp corner radius on a 4 dp height
            // gives fully rounded ends.
            Spacer(
                Modifier
                    .size(43.dp, 4.dp)
                    .background(
                        color = MaterialTheme.colors.colorSnackbarDivider,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .align(Alignment.Center)
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentInterfaceImpl
        // When parentInterfaceImpl is null, the listener keeps whatever value it already had.
        if (parent != null) {
            // A safe cast, so a parent of another type leaves the listener null instead of
            // throwing.
            onSelectedListener = parent as? IPayrollProjectSelectListener
        }
    }

    companion object {
        /**
         * Lets callers write ServicesPayrollProjectSheet(list). The list is copied into an
         * ArrayList so it can be stored in the bundle as a parcelable array list.
         */
        operator fun invoke(list: List<SalaryEntity>): ServicesPayrollProjectSheet {
            return ServicesPayrollProjectSheet().apply {
                arguments = bundleOf(ARG_SALARY_LIST to ArrayList(list))
            }
        }

        private const val ARG_SALARY_LIST = "arg.salary.list"

        val TAG = ServicesPayrollProjectSheet::class.simpleName
    }
}
