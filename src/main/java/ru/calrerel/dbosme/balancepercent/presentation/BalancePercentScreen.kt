/*
 * Renders the balance-percent management screen from a view state and passes every user action
 * back through one event callback. BalancePercentScreen picks a full-screen loader, an error cell
 * with retry and back actions, or the loaded content. The loaded content is a scrolling column
 * built from string resources and the UI model. It holds static tariff cards and a conditions row,
 * then either a current-tariff card or a connect/disconnect heading with an account selector.
 * After those come an optional date card, the main action button and a conditions sentence with a
 * clickable link. The private card composables keep no state and only lay out the strings they
 * receive.
 */
package ru.calrerel.dbosme.balancepercent.presentation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.MtsTheme
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

import ru.calrerel.dbosme.balancepercent.R
import ru.calrerel.dbosme.balancepercent.data.BalancePercentStatus
import ru.calrerel.dbosme.balancepercent.data.BalancePercentUiModel
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.textColorNeutral
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_24_SemiBold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

@Composable
fun BalancePercentScreen(
    state: BalancePercentViewModel.ViewState,
    onEvent: (BalancePercentViewModel.ViewEvent) -> Unit
) {
    // The dispatcher is null when no OnBackPressedDispatcherOwner is provided in the composition;
    // the safe calls below then make every back action a no-op instead of crashing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            if (state is BalancePercentViewModel.ViewState.Loaded) {
                // The app bar is drawn only in the Loaded state, so during loading and on error
                // the screen has no top bar and the error cell's own back action is the way out.
                AppBar(
                    title = stringResource(R.string.balance_percent_manage_title),
                    onBackPressed = { dispatcher?.onBackPressed() }
                )
            }
        }
    ) {
        // The when covers the three view states; Loading is matched by equality while Error and
        // Loaded are matched by type to reach their data.
        when (state) {
            BalancePercentViewModel.ViewState.Loading -> {
                FullScreenLoader()
            }
            is BalancePercentViewModel.ViewState.Error -> {
                // The arguments are positional: the second lambda asks the view model to reload,
                // the third leaves the screen through the same dispatcher as the app bar.
                ErrorScreenCell(state.type, {
                    onEvent(BalancePercentViewModel.ViewEvent.OnRetryLoading)
                }, {
                    dispatcher?.onBackPressed()
                })
            }
            is BalancePercentViewModel.ViewState.Loaded -> {
                BalancePercentScreenLoaded(state.model, onEvent)
            }
        }
    }
}

/**
 * Builds the loaded screen top to bottom; which blocks appear and which texts they show depend on
 * model.available, model.status, model.account and model.isTimeCardVisible.
 */
@Composable
private fun BalancePercentScreenLoaded(
    model: BalancePercentUiModel,
    onViewEvent: (BalancePercentViewModel.ViewEvent) -> Unit
) {
    // Padding comes before verticalScroll, so the 20dp top and bottom insets sit outside the
    // scrolling area rather than scrolling with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 20.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(R.string.balance_percent_manage_description),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Cards are made from parallel string arrays paired by index: with 3 titles,
        // descriptions[0] to descriptions[2] are used, extra descriptions are ignored, and fewer
        // than 3 would throw ArrayIndexOutOfBoundsException.
        val titles = stringArrayResource(R.array.balance_percent_manage_tariff_title)
        val descriptions = stringArrayResource(R.array.balance_percent_manage_tariff_descriptions)
        for (i in titles.indices) {
            TariffCard(title = titles[i], description = descriptions[i])
        }
        // A Spacer with only padding(8.dp) has no content size, so it takes 8dp on each side, 16dp
        // in total height.
        Spacer(modifier = Modifier.padding(8.dp))
        // This row sends OnPercentConditionsClicked, an event separate from OnConditionsClicked,
        // which the link at the bottom of the screen sends.
        RowCellItem(
            value = stringResource(R.string.balance_percent_manage_condition_description),
            onClick = { onViewEvent(BalancePercentViewModel.ViewEvent.OnPercentConditionsClicked) },
            startImage = painterResource(R.drawable.ic_balance_attention),
            endIcon = R.drawable.ic_balance_percent_right_arrow
        )
        // The two blocks gated on model.available exclude each other: when unavailable, the user
        // sees the current tariff with a change-tariff button; when available, a heading.
        if (!model.available) {
            CurrentTariffCard(
                title = model.curTariffName,
                onViewEvent
            )
        }
        if (model.available) {
            // The heading offers disconnecting for any status other than DEACTIVATED or
            // DEACTIVATING; for example, ACTIVATED shows the disconnect text and DEACTIVATING
            // shows the connect text.
            Text(
                text = stringResource(
                    if (model.status != BalancePercentStatus.DEACTIVATED &&
                        model.status != BalancePercentStatus.DEACTIVATING
                    ) {
                        R.string.balance_percent_manage_service_disconnect
                    } else {
                        R.string.balance_percent_manage_service_connect
                    }
                ),
                modifier = Modifier.padding(20.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_24_SemiBold
            )
        }
        // The account selector needs both a non-null account and model.available; missing balance
        // or formatted number values are shown as empty strings.
        model.account?.let { account ->
            if (model.available) {
                SourceSelection(
                    value = account.balance.orEmpty(),
                    imageRes = ru.calrerel.dbosme.framework.R.drawable.ic_cur_rub,
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            top = 20.dp
                        ),
                    title = stringResource(
                        R.string.balance_percent_manage_account_name,
                        account.accountFormattedNumber.orEmpty()
                    ),
                    config = SourceSelectionConfig(),
                    endIcon = R.drawable.ic_balance_percent_account_attention,
                    onClick = { onViewEvent(BalancePercentViewModel.ViewEvent.OnAccountCardClicked) },
                    isEnabled = true
                )
                // The divider and the 34dp spacer belong to the selector block, so they disappear
                // together with it.
                Divider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = MaterialTheme.colors.colorSnackbarDivider
                )
                Spacer(modifier = Modifier.height(34.dp))
            }
        }
        // This one flag drives three outputs so they always agree: the button label, the flag sent
        // with OnConnectButtonClicked, and the prefix of the conditions sentence.
        val isDeactivated = model.status == BalancePercentStatus.DEACTIVATED ||
            model.status == BalancePercentStatus.DEACTIVATING
        // The date card needs isTimeCardVisible and ACTIVATED together; in that case model.date
        // must be non-null, because the !! below throws NullPointerException otherwise.
        if (model.isTimeCardVisible && model.status == BalancePercentStatus.ACTIVATED) {
            Spacer(modifier = Modifier.height(18.dp))
            InfoCard(
                text = stringResource(
                    R.string.balance_percent_manage_info_card,
                    model.date!!
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // A deactivated or deactivating service gets the connect label, and any other status gets
        // the disconnect label.
        val buttonTitle = when (isDeactivated) {
            true -> {
                stringResource(R.string.balance_percent_manage_connect_button)
            }
            false -> {
                stringResource(R.string.balance_percent_manage_disconnect_button)
            }
        }
        // The button is wrapped in the design-system theme composable so that it takes its styling
        // from there, not from the surrounding MaterialTheme.
        MtsTheme {
            // The account number is read when the button is clicked, not when the screen is
            // composed; without an account an empty string is sent. The button is clickable only
            // while model.buttonActive is true.
            AnimatedButton(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                text = buttonTitle,
                heightState = ButtonSize.LARGE,
                buttonTypeState = ButtonVariant.PRIMARY,
                onClick = {
                    val accountNumber = model.account?.accountNumber.orEmpty()
                    onViewEvent.invoke(
                        BalancePercentViewModel.ViewEvent.OnConnectButtonClicked(
                            isDeactivated,
                            accountNumber
                        )
                    )
                },
                enabled = model.buttonActive
            )
        }
        // The conditions link is marked with a string annotation so that clicks on it can be detected
        val text = buildAnnotatedString {
            // The prefix string is formatted with buttonTitle, so the sentence names the same
            // action as the button above it.
            withStyle(SpanStyle(color = MaterialTheme.colors.textColorNeutral)) {
                append(
                    (stringResource(R.string.balance_percent_manage_conditions_prefix, buttonTitle))
                )
                append(" ")
            }
            // The annotation spans only the blue link text up to pop(); its value is the
            // conditions URL resource, but the click handler below checks only that the annotation
            // is present.
            pushStringAnnotation(
                tag = CLICKABLE_TEXT_TAG,
                annotation = stringResource(R.string.balance_percent_manage_condition_url)
            )
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.colorBlue100
                )
            ) {
                append(stringResource(R.string.balance_percent_manage_condition_clickable_text))
            }
            // Closing the annotation here keeps the following space and the postfix outside the
            // clickable range.
            pop()
            append(" ")
            withStyle(SpanStyle(color = MaterialTheme.colors.textColorNeutral)) {
                append(stringResource(R.string.balance_percent_manage_conditions_postfix))
            }
        }
        // onClick receives the character offset of the tap. getStringAnnotations with start and
        // end both at that offset returns only annotations covering that character. A tap on the
        // prefix gets an empty list and sends nothing, while a tap on the blue text sends
        // OnConditionsClicked.
        ClickableText(modifier = Modifier
            .padding(vertical = 24.dp)
            .fillMaxWidth(),
            style = MaterialTheme.typography.text_M_14_Regular.merge(
                TextStyle(color = MaterialTheme.colors.colorNeutral100, textAlign = TextAlign.Center)
            ),
            text = text,
            onClick = {
                text.getStringAnnotations(CLICKABLE_TEXT_TAG, it, it).firstOrNull()?.let { _ ->
                    onViewEvent(
                        BalancePercentViewModel.ViewEvent.OnConditionsClicked
                    )
                }
            }
        )
    }
}

/**
 * Shown instead of the connect flow when the service is unavailable: it names the current tariff
 * and offers a change-tariff button that always stays enabled.
 */
@Composable
private fun CurrentTariffCard(
    title: String,
    onViewEvent: (BalancePercentViewModel.ViewEvent) -> Unit
) {
    Surface(
        color = MaterialTheme.colors.colorNeutral700,
        shape = RoundedCornerShape(16.dp),
        modifier = Modifier.padding(20.dp)
    ) {
        Column {
            // The tariff title is inserted into a format string resource rather than shown as it
            // is.
            Text(
                text = stringResource(R.string.balance_percent_manage_current_tariff, title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp)
                    .fillMaxWidth()
            )
            Text(
                text = stringResource(R.string.balance_percent_manage_current_tariff_desc),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            // The design-system theme wraps the inner button just as it does the main action
            // button, so both get the same button styling.
            MtsTheme {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    AnimatedButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.balance_percent_manage_change_tariff),
                        heightState = ButtonSize.MEDIUM,
                        buttonTypeState = ButtonVariant.PRIMARY,
                        onClick = { onViewEvent.invoke(BalancePercentViewModel.ViewEvent.OnChangeTariffButtonClicked) },
                        enabled = true
                    )
                }
            }
        }
    }
}

/**
 * Flat rounded card with zero elevation, used only for the activation date message.
 */
@Composable
private fun InfoCard(
    text: String
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
        shape = RoundedCornerShape(size = 12.dp)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            text = text,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

/**
 * Static tariff description card; unlike InfoCard it is raised with 10dp elevation, and
 * fillMaxWidth(1f) is the same as full width.
 */
@Composable
private fun TariffCard(title: String, description: String) {
    Surface(
        color = MaterialTheme.colors.colorNeutral800,
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp),
        elevation = 10.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp)
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = description,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The same tag is used when pushing the link annotation and when querying it on click; if the two
 * uses differ, taps on the link find nothing and send no event.
 */
private const val CLICKABLE_TEXT_TAG = "BALANCE_PERCENT_CLICKABLE_TEXT"
