/*
 * Draws the collapsible header card of a created registry. It has a tappable title row with a
 * chevron and an always-visible total sum, plus the employee name, document date and number, which
 * show only while isExpanded is true. The caller owns both states. Tapping the row flips
 * isExpanded, and the chevron's angle is read from iconRotationState, so any animation of that
 * angle is driven outside this function. animateContentSize animates the card's height when the
 * three extra rows appear or disappear.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.services.R

@Composable
internal fun RegistryCreatedInfoHeaderContent(
    content: RegistryCreatedInfoViewModel.ViewState.Content,
    isExpanded: MutableState<Boolean>,
    iconRotationState: State<Float>
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .animateContentSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Tapping the title row toggles the expanded details
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { isExpanded.value = !isExpanded.value },
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.services_payroll_project_registry_info_header_title),
                style = MaterialTheme.typography.text_L_17_Medium,
                color = MaterialTheme.colors.textLightPrimary,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Reading iconRotationState.value here means each new angle recomposes the icon and
            // re-rotates the chevron.
            Icon(
                modifier = Modifier.rotate(iconRotationState.value),
                painter = painterResource(id = UikitDrawableIds.objectscommonchevronright),
                contentDescription = ""
            )
        }
        // The total combines the currency's toString with amountSum through
        // CurrencyUtils.combineWithCurrency. It passes the larger 17 medium style explicitly,
        // while the expanded rows pass no style.
        RegistryCreatedInfoFragment.HeaderTextRow(
            stringId = R.string.services_payroll_project_registry_info_header_total_sum,
            textData = CurrencyUtils.combineWithCurrency(
                content.data.currency.toString(),
                content.data.amountSum
            ),
            style = MaterialTheme.typography.text_L_17_Medium
        )
        if (isExpanded.value) {
            // residentInfo is nullable, so when it is absent this row receives null as its text.
            RegistryCreatedInfoFragment.HeaderTextRow(
                stringId = R.string.services_payroll_project_employees_title,
                textData = content.data.residentInfo?.name
            )
            // The raw inDocDate is formatted by DateUtil.formatDateWithZero before display.
            RegistryCreatedInfoFragment.HeaderTextRow(
                stringId = R.string.services_payroll_project_registry_info_header_date,
                textData = DateUtil.formatDateWithZero(content.data.inDocDate)
            )
            RegistryCreatedInfoFragment.HeaderTextRow(
                stringId = R.string.services_payroll_project_registry_info_header_number,
                textData = content.data.docNum
            )
        }
    }
}
