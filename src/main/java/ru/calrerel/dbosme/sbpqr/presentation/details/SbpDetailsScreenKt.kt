/*
 * Renders the details screen for an SBP QR payment from a ViewState: a centered spinner while
 * loading, a scrollable stack of cards once data arrives, and a full-screen error cell on failure.
 * SbpDetailsScreen picks the branch, and Data lays out the cards in a fixed order with 12 dp gaps
 * between them. Every card shares one look: full width, 12 dp rounded corners, 8 dp elevation and
 * 16 dp horizontal inner padding. The app bar's back icon and the error cell's close button both
 * call the back-press dispatcher from LocalOnBackPressedDispatcherOwner, so they act like the
 * system back key.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel.AccountField
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel.DetailsField
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel.DetailsState
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel.ViewState
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Passes title = null so the row shows only the brand name, and leaves 4 dp under the header
 * rather than the 12 dp that FieldsBlock uses.
 */
@Composable
private fun BrandNameBlock(
    header: String,
    brandName: String
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = header,
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Medium
            )
            RowCellItem(
                value = brandName,
                title = null,
                isWithDivider = true,
                onClick = null,
                paddingValues = PaddingValues(bottom = 11.dp)
            )
        }
    }
}

/**
 * verticalScroll comes before padding in the modifier chain, so the 20/16 dp padding sits inside
 * the scrolled content and moves with it.
 */
@Composable
private fun Data(state: DetailsState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The payer account card and the spacer after it appear only when accountField is
        // non-null; otherwise the brand card is first. The null check lets the property be passed
        // as a non-null AccountField, a smart cast that works only because the property is stable.
        if (state.accountField != null) {
            PayerAccount(
                header = stringResource(id = R.string.sbp_qr_details_account_title),
                field = state.accountField
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        BrandNameBlock(
            header = stringResource(id = R.string.sbp_qr_details_brand_name_title),
            brandName = state.brandName
        )
        Spacer(modifier = Modifier.height(12.dp))
        FieldsBlock(
            header = stringResource(id = R.string.sbp_qr_details_payment_title),
            fields = state.payment
        )
        // The other card headers are fixed here, but this one comes from payerTitle, a string
        // resource id held in the state.
        Spacer(modifier = Modifier.height(12.dp))
        FieldsBlock(
            header = stringResource(id = state.payerTitle),
            fields = state.payer
        )
    }
}

/**
 * Turns the field's title resource id into text and shows it over the value as one non-clickable
 * row with a divider, padded 11 dp at the bottom like the brand row.
 */
@Composable
fun DetailsField.FieldLayout() {
    val title = stringResource(id = this.title)

    RowCellItem(
        value = value,
        title = title,
        isWithDivider = true,
        onClick = null,
        paddingValues = PaddingValues(bottom = 11.dp)
    )
}

@Composable
private fun FieldsBlock(
    header: String,
    fields: List<DetailsField>
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = header,
                modifier = Modifier.padding(top = 16.dp, bottom = 12.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Medium
            )
            // Each field becomes one row, in list order. An empty list leaves only the header
            // inside the card.
            fields.forEach { field ->
                field.FieldLayout()
            }
        }
    }
}

/**
 * The spinner is centered in both directions. It is wrapped in UiKitTheme, so it is drawn under
 * that theme rather than the one around the screen.
 */
@Composable
private fun Loader() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UiKitTheme {
            CircularProgressIndicator()
        }
    }
}

/**
 * A fixed 24x20 dp icon with 16 dp end padding sits beside a text column. The column's weight(1f)
 * gives the text all remaining width, so long text is ellipsized instead of pushing the row wider.
 */
@Composable
private fun PayerAccount(header: String, field: AccountField) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = header,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Medium
            )
            Spacer(modifier = Modifier.height(14.dp))
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = FrameworkR.drawable.ic_outgoing_account),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(width = 24.dp, height = 20.dp)
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The label and the formatted account number are joined with no separator, so
                    // any space between them has to come from the resource or from
                    // DigitsUtil.formatAccountNumber. Like the amount below, this line is cut to
                    // one line with an ellipsis.
                    Text(
                        text = stringResource(id = R.string.sbp_qr_details_account_number_title) + DigitsUtil.formatAccountNumber(
                            field.titleAccountNumber
                        ),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = field.amount,
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Regular,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
        }
    }
}

/**
 * Forwards the given state unchanged to SbpDetailsScreen.
 */
@Composable
private fun PreviewSbpDetailsScreen(
    state: ViewState
) {
    SbpDetailsScreen(state = state)
}

@Composable
fun SbpDetailsScreen(
    state: ViewState
) {
    // This is null when no dispatcher owner is in the composition; the safe calls below then make
    // both back actions do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // In the Error state the top bar is left out, and the error cell's close button is the only
    // on-screen way back; it calls the same dispatcher as the app bar icon.
    Scaffold(
        topBar = {
            if (state !is ViewState.Error) {
                AppBar(
                    title = stringResource(id = R.string.sbp_qr_details_screen_title),
                    navigationIcon = FrameworkR.drawable.ic_back,
                    onBackPressed = { onBackPressedDispatcher?.onBackPressed() },
                )
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
    ) {
        // Loading, Data and Error each map to their own content. Any other ViewState falls to else
        // and leaves the body empty, with only the app bar and background colour shown.
        when (state) {
            ViewState.Loading -> Loader()

            is ViewState.Data -> Data(state.data)

            // Shows the general error type and passes the framework's default "cannot load data"
            // title and "sorry, retry" description ids.
            ViewState.Error -> ErrorScreenCell(
                type = ErrorScreenType.GeneralError(),
                onCloseClick = { onBackPressedDispatcher?.onBackPressed() },
                generalErrDefaultTitleId = FrameworkR.string.framework_error_cannot_load_data,
                generalErrDefaultDescriptionId = FrameworkR.string.framework_error_sorry_retry_pls,
            )

            else -> Unit
        }
    }
}
