/*
 * Renders the deposit termination screen in Compose from a view state supplied by the caller,
 * without holding any state of its own. An app bar with a back button is always shown, and below
 * it the content switches between a loader, an error cell and the loaded termination details.
 * Confirm and retry clicks go out as TerminateDepositEvent values through onNewEvent, while back
 * navigation has its own callback. The loaded view shows an info message, a title, the return
 * account and the interest payment account cards, and a confirm button pinned to the bottom.
 */
package ru.calrerel.dbosme.deposit.terminate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountCell
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.exhaustive

@Composable
fun TerminateDepositScreen(
    state: TerminateDepositViewState,
    onNewEvent: (TerminateDepositEvent) -> Unit,
    onBackPressed: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        AppBar(onBackPressed = onBackPressed)
        // Each branch maps one view state to its content, so adding a state means adding a branch
        // here.
        when (state) {
            is TerminateDepositViewState.TerminationInfo -> LoadedInfoContent(
                info = state,
                onConfirmClicked = {
                    onNewEvent(TerminateDepositEvent.OnConfirmClicked)
                }
            )
            // Loading is matched by equality rather than with is, so it is a single object with no
            // data.
            TerminateDepositViewState.Loading -> FullScreenLoader()
            is TerminateDepositViewState.LoadError -> ErrorScreenCell(
                type = state.errorScreenType,
                onRetryClick = {
                    onNewEvent(TerminateDepositEvent.OnRetryClicked)
                }
            )
        }.exhaustive
    }
}

@Composable
private fun AppBar(onBackPressed: () -> Unit) {
    // The title slot is left empty, so only the back icon is visible on the neutral 800 bar.
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(
                    painter = painterResource(R.drawable.ic_accounts_arrow_back),
                    contentDescription = null
                )
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp
    )
}

@Composable
private fun LoadedInfoContent(
    info: TerminateDepositViewState.TerminationInfo,
    onConfirmClicked: () -> Unit,
) {
    // The neutral 700 background shows behind the cards and the button, while the message below
    // paints its own neutral 800 band across the full width.
    Column(modifier = Modifier.background(MaterialTheme.colors.colorNeutral700)) {
        Text(
            modifier = Modifier
                .background(MaterialTheme.colors.colorNeutral800)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            text = stringResource(R.string.deposit_terminate_info_message),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 31.dp, end = 20.dp, bottom = 12.dp),
            text = stringResource(R.string.deposit_terminate_info_title),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Bold
        )
        // The return account card comes first and the interest payment account card second, and
        // each adds its own 12dp gap above its label.
        AccountInfoCard(
            stringResource(R.string.deposit_terminate_return_account_label),
            info.returnAccount
        )
        AccountInfoCard(
            stringResource(R.string.deposit_terminate_percent_pay_label),
            info.percentPayAccount
        )
        // The weighted spacer takes all height left below the cards, which the parent fillMaxSize
        // column bounds, so the confirm button sits at the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        ButtonCell3(
            text = stringResource(R.string.deposit_terminate_confirm_button_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            onClick = onConfirmClicked
        )
    }
}

/**
 * Emits its spacers, label and card as loose siblings with no container of its own, so it relies
 * on the calling Column to stack them vertically.
 */
@Composable
private fun AccountInfoCard(
    label: String,
    model: DepositAccountUiModel,
) {
    // Gives 12dp above the label and 4dp between the label and the card, matching the 20dp side
    // insets used across the screen.
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = label,
        color = MaterialTheme.colors.colorNeutral300,
        style = MaterialTheme.typography.text_M_14_Regular
    )
    Spacer(modifier = Modifier.height(4.dp))
    Card(
        modifier = Modifier.padding(horizontal = 20.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp
    ) {
        // Padding is applied before fillMaxWidth, so the cell content sits 16dp inside the card
        // edges while still spanning its width.
        DepositAccountCell(
            model = model,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Despite the name, the preview renders once for each state the provider supplies, with no-op
 * callbacks.
 */
@Preview
@Composable
private fun TerminateDepositScreenPreviewLoading(
    @PreviewParameter(provider = TerminateDepositStateProvider::class)
    state: TerminateDepositViewState,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        TerminateDepositScreen(
            state = state,
            onNewEvent = {},
            onBackPressed = {}
        )
    }
}
