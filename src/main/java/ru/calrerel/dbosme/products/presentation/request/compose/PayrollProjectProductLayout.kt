/*
 * Renders the payroll project product description inside a caller's Column: a title, the main
 * text, an advantages heading, a two-tab selector, a benefits list that switches between company
 * and employee cards, and a closing title. The selected tab index is local remembered state. The
 * selector's callback writes it, and AnimatedContent reads it to pick one of the two top-level
 * benefit lists for BenefitsList. BenefitsList unpacks each Triple into a BenefitCard, so the
 * component order of title, text and icon must stay the same in both lists. The preview wraps the
 * layout in a Column on a full-size Surface, because the layout needs a ColumnScope receiver.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.ContentSelector
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.products.R

// Each entry: title string, description string, icon drawable
internal val companyBenefits =
    listOf(
        Triple(
            R.string.products_payroll_project_company_title_1,
            R.string.products_payroll_project_company_text_1,
            R.drawable.ic_payroll_company_1
        ),
        Triple(
            R.string.products_payroll_project_company_title_2,
            R.string.products_payroll_project_company_text_2,
            R.drawable.ic_payroll_company_2
        ),
        Triple(
            R.string.products_payroll_project_company_title_3,
            R.string.products_payroll_project_company_text_3,
            R.drawable.ic_payroll_company_3
        ),
    )

/**
 * Uses the same Triple order as companyBenefits, but has four entries instead of three, so the
 * number of cards changes when the tab switches.
 */
internal val employeeBenefits =
    listOf(
        Triple(
            R.string.products_payroll_project_employees_title_1,
            R.string.products_payroll_project_employees_text_1,
            R.drawable.ic_payroll_employee_1
        ),
        Triple(
            R.string.products_payroll_project_employees_title_2,
            R.string.products_payroll_project_employees_text_2,
            R.drawable.ic_payroll_employee_2
        ),
        Triple(
            R.string.products_payroll_project_employees_title_3,
            R.string.products_payroll_project_employees_text_3,
            R.drawable.ic_payroll_employee_3
        ),
        Triple(
            R.string.products_payroll_project_employees_title_4,
            R.string.products_payroll_project_employees_text_4,
            R.drawable.ic_payroll_employee_4
        )
    )

/**
 * Being an extension on ColumnScope, it adds no container of its own and its children stack in the
 * caller's Column, so each element sets its own 20.dp horizontal padding.
 */
@Composable
fun ColumnScope.PayrollProjectProductLayout() {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.products_title_payroll_project),
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
    Spacer(
        modifier = Modifier
            .height(20.dp)
    )
    Text(
        text = stringResource(R.string.products_payroll_project_main_description),
        style = MaterialTheme.typography.text_L_17_Regular,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
    Spacer(
        modifier = Modifier
            .height(24.dp)
    )
    Text(
        text = stringResource(id = R.string.products_request_advantages),
        style = MaterialTheme.typography.title_S_20_Medium,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier.padding(horizontal = 20.dp)
    )

    Spacer(modifier = Modifier.height(24.dp))

    // Index 0 is the company tab and 1 is the employees tab, matching the order of tabs; remember
    // keeps the value across recompositions only while this layout stays in composition.
    var selectedPosition by remember {
        mutableStateOf(0)
    }

    // The position of each title here is the index the selector reports back, so reordering it
    // must be matched by the check inside AnimatedContent.
    val tabs = listOf(
        R.string.products_payroll_project_company,
        R.string.products_payroll_project_employees
    )

    // The selector receives the current index, and its callback stores the new one, which
    // recomposes AnimatedContent with a new target state.
    ContentSelector(
        titles = tabs,
        selectedPosition = selectedPosition,
        onElementSelected = {
            selectedPosition = it
        },
        horizontalPadding = 20.dp
    )

    Spacer(modifier = Modifier.height(12.dp))

    AnimatedContent(
        targetState = selectedPosition
    ) {
        // The lambda reads its own target state rather than selectedPosition, so outgoing content
        // keeps its old list during the transition; any index other than 0 shows the four employee
        // cards.
        BenefitsList(if (it == 0) companyBenefits else employeeBenefits)
    }

    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = stringResource(R.string.products_title_unknown),
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
}

/**
 * Each card is preceded by a 12.dp spacer, so the first card sits 24.dp below the selector when
 * this 12.dp is added to the spacer above AnimatedContent; an empty list renders an empty Column.
 */
@Composable
internal fun BenefitsList(cardDataList: List<Triple<Int, Int, Int>>) {
    Column {
        // The destructuring relies on Triple order: first is the title, second the description,
        // third the icon.
        for ((titleRes, textRes, iconRes) in cardDataList) {
            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
            BenefitCard(
                titleRes = titleRes,
                textRes = textRes,
                iconRes = iconRes
            )
        }
    }
}

/**
 * Shows the title and description in a left column and the icon at the bottom right, with no click
 * handling; the IDs are resolved to resources at composition.
 */
@Composable
private fun BenefitCard(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int
) {
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        modifier = Modifier.padding(horizontal = 20.dp),
        border = BorderStroke(
            1.dp,
            color = MaterialTheme.colors.colorNeutral600
        )
    ) {
        Row(
            Modifier.padding(16.dp)
        ) {
            // weight(1f) gives the text column the width left after the image, so long text wraps
            // instead of pushing the icon out of the card.
            Column(Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = titleRes),
                    style = MaterialTheme.typography.title_S_20_Bold,
                    color = MaterialTheme.colors.colorNeutral100,
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(id = textRes),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                )
            }
            // A null contentDescription marks the icon as decorative for accessibility, and Bottom
            // alignment keeps it level with the card's bottom edge when the text is taller.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 9.dp)
                    .align(Alignment.Bottom)
            )
        }
    }
}

/**
 * The Column supplies the ColumnScope receiver that PayrollProjectProductLayout requires.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colors.colorNeutral800
    ) {
        Column {
            PayrollProjectProductLayout()
        }
    }
}
