/*
 * Shows a credit's details screen: a scaffold with a back-only top bar whose body is chosen by the
 * ViewState passed in, either a full-screen loader, an error cell with retry, or a scrolling list
 * of label and value rows. The screen holds no state of its own, so the caller moves it between
 * states and handles retry and back. Details builds the rows in a fixed order, picks some labels
 * by ContractClass and skips optional rows whose values are null.
 */
package ru.calrerel.dbosme.credit.details.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive

/**
 * Screen
 * Кредит
 * **/
@Composable
fun CreditDetailsScreen(
    state: CreditDetails.ViewState,
    onRetryPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The top bar sits outside the state switch, so back navigation stays available while loading
    // and on error as well as when data is loaded.
    Scaffold(
        topBar = {
            AppBar(
                onBackPressed = onBackPressed,
            )
        },
    ) { paddingValues ->
        when (state) {
            // Loading is matched by equality because it carries no data, while Error and Loaded
            // are matched with is so their fields can be read.
            CreditDetails.ViewState.Loading -> {
                FullScreenLoader()
            }

            is CreditDetails.ViewState.Error -> {
                // Pressing retry only calls back to the caller; the screen changes only when the
                // caller supplies a new ViewState.
                ErrorScreenCell(
                    type = state.type,
                    onRetryClick = onRetryPressed,
                )
            }

            is CreditDetails.ViewState.Loaded -> {
                Details(
                    model = state.model
                )
            }
        }.exhaustive
    }
}

/**
 * Top bar with an empty title and only a back icon; zero elevation means no shadow line between
 * the bar and the body.
 */
@Composable
private fun AppBar(
    onBackPressed: () -> Unit,
) {
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(
                onClick = onBackPressed
            ) {
                // The description comes from a string resource so screen readers announce the back
                // button.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = stringResource(id = R.string.credits_accessibility_back_button),
                    tint = MaterialTheme.colors.colorNeutral100,
                )
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp
    )
}

/**
 * Rows always appear in this order. Rows with nullable values are dropped when null instead of
 * showing an empty value, so the number of rows varies with the model.
 */
@Composable
internal fun Details(model: CreditDetailsUiModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {

        DetailsItem(
            title = stringResource(id = R.string.credits_details_contractTypeName),
            value = model.contractTypeName
        )

        DetailsItem(
            title = stringResource(id = R.string.credits_details_acctNum),
            value = model.acctNum
        )

        DetailsItem(
            title = stringResource(id = R.string.credits_details_contractNum),
            value = model.contractNum
        )

        DetailsItem(
            title = stringResource(id = R.string.credits_details_contractDate),
            value = model.contractDate
        )

        // CREDIT has its own close-date label and OVERDRAFT and VKL share one; because this when
        // supplies a value and has no else branch, a new ContractClass value will not compile
        // until it gets a label here.
        DetailsItem(
            title = when (model.contractClass) {
                ContractClass.CREDIT -> stringResource(id = R.string.credits_details_closeDate_credit)
                ContractClass.OVERDRAFT,
                ContractClass.VKL,
                -> stringResource(id = R.string.credits_details_closeDate)
            },
            value = model.closeDate
        )

        DetailsItem(
            title = stringResource(id = R.string.credits_details_contractAmount),
            value = model.contractAmount
        )

        DetailsItem(
            title = stringResource(id = R.string.credits_details_rate),
            value = model.rate
        )

        // Debt limit can only show for OVERDRAFT and VKL; for CREDIT nothing is drawn even when
        // debtLimit is set.
        when (model.contractClass) {
            ContractClass.OVERDRAFT,
            ContractClass.VKL,
            -> {
                // When debtLimit is null no row is added, so the next row moves up.
                if (model.debtLimit != null) {
                    DetailsItem(
                        title = stringResource(id = R.string.credits_details_debtLimit),
                        value = model.debtLimit
                    )
                }
            }
            ContractClass.CREDIT -> {}
        }

        // Shown for every contract class when present, with a CREDIT-specific label.
        if(model.debtBalance != null) {
            DetailsItem(
                title = when (model.contractClass) {
                    ContractClass.CREDIT -> stringResource(id = R.string.credits_details_debtBalance_credit)
                    ContractClass.OVERDRAFT,
                    ContractClass.VKL,
                    -> stringResource(id = R.string.credits_details_debtBalance)
                },
                value = model.debtBalance
            )
        }

        // The stored value goes into a formatted string resource as its argument rather than being
        // shown raw.
        if(model.monthlyPaymentDate != null) {
            DetailsItem(
                title = stringResource(id = R.string.credits_details_monthlyPaymentDate),
                value = stringResource(
                    id = R.string.credits_details_monthlyPaymentDate_value,
                    model.monthlyPaymentDate
                )
            )
        }

        // Same pattern as debt balance: hidden when null, with a separate CREDIT label.
        if(model.payAmount != null) {
            DetailsItem(
                title = when (model.contractClass) {
                    ContractClass.CREDIT -> stringResource(id = R.string.credits_details_payAmount_credit)
                    ContractClass.OVERDRAFT,
                    ContractClass.VKL,
                    -> stringResource(id = R.string.credits_details_payAmount)
                },
                value = model.payAmount
            )
        }

        // Term is always shown. model.term both selects the plural form and fills the number, so a
        // term of 12 picks the plural form for 12 and puts 12 into it.
        DetailsItem(
            title = stringResource(id = R.string.credits_details_term),
            value = LocalContext.current.resources.getQuantityString(
                R.plurals.credits_details_term_months,
                model.term,
                model.term
            )
        )
    }
}

/**
 * One row: a small muted label above a larger, lighter value, separated by 2dp and padded 20dp on
 * each side.
 */
@Composable
private fun DetailsItem(
    title: String,
    value: String,
) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = 20.dp,
                vertical = 8.dp
            )
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = value,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
    }
}

/**
 * Preview renders only the top bar over an empty body, because it builds no ViewState or model.
 */
@Preview
@Composable
private fun DetailsPreview() {
    Surface(
        color = MaterialTheme.colors.colorNeutral800,
    ) {
        Scaffold(
            topBar = {
                AppBar(onBackPressed = {})
            }
        ) {}
    }
}
