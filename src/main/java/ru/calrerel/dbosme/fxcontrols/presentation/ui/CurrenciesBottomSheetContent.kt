/*
 * Renders the body of a currency picker sheet from the currencies view-model state. An error shows
 * a retry/close cell, where retry goes back to the state and close goes to the caller's
 * `onDismiss`. Success lists each currency as a single-line row and puts a check icon on the one
 * equal to `selectedCurrency`. Tapping a row only reports the code through `onCurrencySelected`.
 * Closing the sheet after a pick is left to the caller.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.ContractCurrenciesViewModel

@Composable
internal fun CurrenciesBottomSheetContent(
    state: ContractCurrenciesViewModel.UiState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onCurrencySelected: (CurrencyCode) -> Unit
) {
    Surface(modifier = modifier) {
        // The Surface wraps every branch, so the caller's modifier, such as sheet sizing, applies
        // to the error, list and loading content alike.
        when (state) {
            is ContractCurrenciesViewModel.UiState.Error -> {
                ErrorScreenCell(
                    onRetryClick = { state.onRetryLoading() },
                    onCloseClick = onDismiss,
                    type = state.type
                )
            }
            is ContractCurrenciesViewModel.UiState.Success -> {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp)
                ) {
                    // With an empty list, only the 16 dp bottom spacer is drawn.
                    state.currencies.forEach { currencyCode ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Giving the text `weight(1f)` lets it take all the row width not used
                            // by the icon, which pushes the check mark to the end of the row.
                            Text(
                                text = currencyCode.shortName,
                                modifier = Modifier
                                    .weight(1f)
                                    .heightIn(min = 24.dp)
                                    .wrapContentHeight(align = Alignment.CenterVertically)
                                    .noRippleClickable {
                                        // The click modifier sits before the vertical padding, so
                                        // the 10 dp above and below the text also counts as the
                                        // tap area. It uses no ripple.
                                        onCurrencySelected(currencyCode)
                                    }
                                    .padding(vertical = 10.dp),
                                style = MaterialTheme.typography.text_L_17_Regular,
                                color = MaterialTheme.colors.textLightPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The check uses equality, so with `selectedCurrency` null or absent
                            // from the list no row shows a check.
                            if (state.selectedCurrency == currencyCode) {
                                // `Color.Unspecified` keeps the drawable's own colours instead of
                                // tinting it.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check_24dp),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            ContractCurrenciesViewModel.UiState.Loading -> {
                // Reserves a fixed 120 dp area with centred content while currencies load.
                Box(modifier = Modifier.height(120.dp), contentAlignment = Alignment.Center) {
                    UiKitTheme {

                    }
                }
            }
            else -> {
                // noop
            }
        }

    }
}
