/*
 * Renders a list of contract types for a bottom sheet, with one tappable row per type and a check
 * icon beside the row that equals the selection. The composable keeps no selection state of its
 * own. It only reports taps through the callback, so the caller must pass the new selection back
 * in for the check mark to move.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType

/**
 * By default the list holds every ContractType constant in declaration order, and remember builds
 * it once per composition instead of on each recomposition.
 */
@Composable
fun ContractTypesBottomSheetContent(
    selectedContractType: ContractType?,
    modifier: Modifier = Modifier,
    contractTypes: List<ContractType> = remember { ContractType.values().toList() },
    onContractTypeSelected: (ContractType) -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each list entry yields one row, so duplicates give duplicate rows, and an empty list
        // leaves only the bottom spacer.
        for (contractType in contractTypes) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The weight(1f) lets the text fill the leftover width and pushes the icon to the
                // right edge. Padding comes after noRippleClickable, so the vertical padding also
                // counts as tappable area; the icon itself takes no taps.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minWidth = 24.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .noRippleClickable {
                            onContractTypeSelected(contractType)
                        }
                        .padding(vertical = 10.dp),
                    color = MaterialTheme.colors.textLightPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    text = stringResource(
                        id = when (contractType) {
                            ContractType.CREDIT -> R.string.fx_controls_credit_contract
                            ContractType.EXPORT -> R.string.fx_controls_export_contract
                            ContractType.IMPORT -> R.string.fx_controls_import_contract
                            ContractType.MIXED -> R.string.fx_controls_mixed_contract
                        }
                    )
                )
                // A null selection matches no row, so no check mark is shown.
                if (selectedContractType == contractType) {
                    // Color.Unspecified keeps the drawable's own colours, and a null
                    // contentDescription leaves the icon unlabelled for accessibility services.
                    Icon(
                        painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_check_24dp),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
        }
        // Adds fixed space below the last row.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
