/*
 * Holds ready-made composable lambdas that draw the fixed, data-free items of a lazy list: a
 * description card, two employee status headers and a list title. Each lambda extends
 * LazyItemScope, so it can be passed directly as the content of an item. None of them keep state;
 * colors and typography are read from MaterialTheme each time they compose, and both headers hand
 * a string id and an icon id to EmployeesHeaderStatus.
 */
package ru.calrerel.dbosme.services.presentation.registry.sent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.telvolin.money.uikit.UikitDrawableIds

/**
 * The paddings and the corner radius are literal dp values, which this annotation allows.
 */
@Suppress("MagicNumber")
internal object RegistrySentInfoScreenComposableSingletons {
    /**
     * Padding comes before background in the modifier chain, so the 20/32/20/12 dp outer margin
     * stays outside the rounded neutral700 fill and the fill sits only behind the inset area.
     */
    val payDescriptionCard: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 12.dp)
                .background(
                    color = MaterialTheme.colors.colorNeutral700,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // The inner 16 dp horizontal and 12 dp vertical padding keeps the neutral100 text off
            // the card's rounded edges.
            Text(
                text = stringResource(R.string.services_payroll_project_registry_info_pay_description),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    /**
     * The rejected header takes its icon from UikitDrawableIds, while the executed header uses the
     * framework drawable.
     */
    val rejectedHeader: @Composable LazyItemScope.() -> Unit = {
        EmployeesHeaderStatus(
            R.string.services_payroll_project_registry_info_employee_header_status_rejected,
            UikitDrawableIds.rejectedStatusIcon
        )
    }

    /**
     * Pairs the executed-status string with the framework success drawable.
     */
    val executedHeader: @Composable LazyItemScope.() -> Unit = {
        EmployeesHeaderStatus(
            R.string.services_payroll_project_registry_info_employee_header_status_executed,
            FrameworkR.drawable.ic_success
        )
    }

    /**
     * Has no background; its 36 dp top padding sets it apart from the item above it.
     */
    val employeesListTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.services_payroll_project_employees_list),
            modifier = Modifier
                .padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 12.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium,
        )
    }
}
