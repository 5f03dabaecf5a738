/*
 * Renders the details of a sent payroll registry from a view-model state as a loading spinner, an
 * error screen or a content list. For content, a lazy list starts with a header card showing the
 * status image, file name, optional error, total with currency, date and status name, plus a send
 * button for in-process registries. Section headings and employee rows follow, chosen by the
 * registry status code. User actions go back only through the onInteract callback. The status bar
 * color follows the state and is reset when the screen leaves composition.
 */
package ru.calrerel.dbosme.services.presentation.registry.sent

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightNegative
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.StatusCode
import ru.calrerel.dbosme.services.data.model.RegistryStatus
import ru.calrerel.dbosme.services.presentation.model.EmployeeInfo
import ru.calrerel.dbosme.services.presentation.model.RegistrySentInfo
import ru.calrerel.dbosme.services.presentation.registry.sent.RegistrySentInfoViewModel.Interaction
import ru.telvolin.money.uikit.UikitDrawableIds

/**
 * Entry point that switches on the view state. The Scaffold content lambda ignores its padding
 * parameter, and the annotation suppresses the lint warning about that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RegistrySentInfoScreen(
    state: RegistrySentInfoViewModel.ViewState,
    onInteract: (RegistrySentInfoViewModel.Interaction) -> Unit
) {
    // May be null when no dispatcher owner is provided; the safe calls below then make the back
    // actions do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val systemUiController = rememberSystemUiController()

    // Colors are read here during composition because the effect lambdas below are not composable
    // and cannot read MaterialTheme.colors themselves.
    val colorNeutral700 = MaterialTheme.colors.colorNeutral700
    val colorNeutral800 = MaterialTheme.colors.colorNeutral800

    // Local helper so every status-bar change uses dark icons.
    fun setStatusBarColor(color: Color) {
        systemUiController.setStatusBarColor(color, darkIcons = true)
    }

    // Keyed on state, so it reruns on each state change. Content gets neutral700 to match its
    // header background, and every other state gets neutral800.
    LaunchedEffect(state) { setStatusBarColor(if (state !is RegistrySentInfoViewModel.ViewState.Content) colorNeutral800 else colorNeutral700) }
    // Keyed on Unit, so it is set up once; on leaving composition the bar goes back to neutral800
    // whatever the last state was.
    DisposableEffect(Unit) {
        onDispose {
            setStatusBarColor(colorNeutral800)
        }
    }

    // The app bar with its back button appears only for Content. The Error screen offers its own
    // close action, which also goes through the back dispatcher.
    Scaffold(
        topBar = {
            if (state is RegistrySentInfoViewModel.ViewState.Content) {
                AppBar(
                    onBackPressed = {
                        onBackPressedDispatcher?.onBackPressed()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .background(MaterialTheme.colors.colorNeutral700)
                )
            }
        },
    ) {
        // The else branch covers any other ViewState subtype and renders nothing.
        when (state) {
            RegistrySentInfoViewModel.ViewState.Loading -> {
                FullScreenLoader()
            }

            is RegistrySentInfoViewModel.ViewState.Error -> {
                ErrorScreenCell(
                    type = state.type,
                    onCloseClick = {
                        onBackPressedDispatcher?.onBackPressed()
                    }
                )
            }

            is RegistrySentInfoViewModel.ViewState.Content -> {
                // The whole Content state is passed along with its data because the header also
                // needs isSendButtonEnabled.
                Content(
                    state,
                    state.data,
                    onInteract
                )
            }

            else -> {}
        }
    }
}

/**
 * Builds the scrolling list. Example for PARTLY_DONE with one failed and three successful
 * employees: header card, "not done" heading, one failed row, "done" heading, then three rows.
 * With no failed employees it shows the "done" heading and the successful rows only.
 */
@Composable
private fun Content(
    state: RegistrySentInfoViewModel.ViewState.Content,
    info: RegistrySentInfo,
    onInteract: (Interaction) -> Unit
) {
    // The list state is remembered so the scroll position survives recomposition.
    val lazyListState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral800)
            .fillMaxSize(),
        state = lazyListState
    ) {
        // The header card is the first item, so it scrolls away with the list instead of staying
        // pinned.
        item {
            Header(info, state.isSendButtonEnabled, onInteract)
        }

        // Only the partly-done status splits employees into failed and successful sections; every
        // other status gets at most one shared heading.
        when (info.status.code) {
            StatusCode.PARTLY_DONE.value -> {
                // With no failed employees, the "done" heading is emitted here because the block
                // below adds nothing.
                if (info.employeesWithError.isEmpty())
                    item {
                        EmployeesHeaderStatus(R.string.services_payroll_project_employees_done, R.drawable.ic_arrow_content_done)
                    }

                // Holds the failed employees. They are drawn with no status code, so RowCell
                // colors the amount of any entry flagged hasError in the negative color.
                val employeesDone = info.employeesWithError
                if (employeesDone.isNotEmpty()) {
                    item {
                        EmployeesHeaderStatus(R.string.services_payroll_project_employees_not_done, R.drawable.ic_arrow_content_error)
                    }
                    items(employeesDone) { employee ->
                        employee.RowCell()
                    }

                    // The "done" heading after the failed block is added only when there are
                    // successful rows for it to introduce; those rows come from the shared items
                    // call below.
                    if (info.employees.isNotEmpty())
                        item {
                            EmployeesHeaderStatus(R.string.services_payroll_project_employees_done, R.drawable.ic_arrow_content_done)
                        }
                }
            }

            else -> {
                // The heading appears if either list has entries, although only one of the two
                // lists is rendered below.
                if (info.employees.isNotEmpty() || info.employeesWithError.isNotEmpty()) {
                    item {
                        EmployeesHeaderStatus(R.string.services_payroll_project_employees_registry, R.drawable.ic_arrow_content_done)
                    }
                }
            }
        }

        // REJECTED shows the failed list, and all other statuses, PARTLY_DONE included, show the
        // successful list. In the partly-done case these rows therefore land under the "done"
        // heading added above.
        val rows = if (info.status.code == StatusCode.REJECTED.value) info.employeesWithError else info.employees

        // Rows get the status code so RowCell can skip the negative amount color for rejected
        // registries.
        items(rows) { employee ->
            employee.RowCell(statusCode = info.status.code)
        }
    }
}

/**
 * Section heading: a one-line title, ellipsized when too long, followed by a 24dp status icon.
 */
@Composable
internal fun EmployeesHeaderStatus(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 12.dp)
    ) {
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(bottom = 4.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(Modifier.width(4.dp))

        // Unspecified tint keeps the drawable's own colors instead of applying the content color.
        // The icon is decorative, so it has no content description.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * Top card on the neutral700 background, the same color used for the app bar and the status bar in
 * the Content state.
 */
@Composable
private fun Header(
    info: RegistrySentInfo,
    isSendEnabled: Boolean,
    onInteract: (Interaction) -> Unit
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral700)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(24.dp))

        // DONE and PARTLY_DONE share the success image and IN_PROCESS shows a clock. Any other
        // code, including REJECTED or an unknown value, falls back to the error icon.
        Image(
            modifier = Modifier.size(80.dp),
            painter = painterResource(
                when (info.status.code) {
                    StatusCode.DONE.value, StatusCode.PARTLY_DONE.value -> R.drawable.ic_success
                    StatusCode.IN_PROCESS.value -> ru.calrerel.dbosme.framework.R.drawable.ic_clock_wait_squircle_big
                    else -> UikitDrawableIds.statusErrorIcon
                }
            ),
            contentDescription = null
        )

        Spacer(Modifier.height(24.dp))

        Text(
            text = info.fileName,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        // The error line and its spacer are added only when errorMsg is non-null, so the layout
        // closes up without it.
        info.errorMsg?.let {
            Spacer(Modifier.height(8.dp))
            Text(
                text = it,
                color = MaterialTheme.colors.textLightNegative,
                style = MaterialTheme.typography.text_M_14_Regular,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        Spacer(Modifier.height(8.dp))

        // Total amount, combined with the currency value by CurrencyUtils.
        Text(
            text = CurrencyUtils.combineWithCurrency(info.currency, info.amountSum),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(8.dp))

        // The date is passed as the format argument of the framework "from date" string resource.
        Text(
            text = stringResource(ru.calrerel.dbosme.framework.R.string.framework_from_date, info.date),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_M_14_Regular,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = info.status.name,
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(24.dp))

        // The send action is offered only while the registry is IN_PROCESS. Its own 24dp spacer
        // goes with it, so other statuses end after the single spacer above.
        if (info.status.code == StatusCode.IN_PROCESS.value) {
            PayButton(isSendEnabled, onInteract)
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Send button written as a ColumnScope extension so it can use align inside the header column. It
 * stays clickable even when sending is off; only the callback and the colors depend on
 * isSendEnabled.
 */
@Composable
private fun ColumnScope.PayButton(
    isSendEnabled: Boolean,
    onInteract: (Interaction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .background(MaterialTheme.colors.colorNeutral800, shape = RoundedCornerShape(16.dp))
            // click without ripple; the action only fires while sending is enabled
            .composed {
                // composed lets remember run per modifier instance, so the interaction source
                // survives recomposition. enabled is fixed to true, so taps are always consumed
                // even when nothing is sent.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true
                ) {
                    if (isSendEnabled) {
                        onInteract(Interaction.OnSendButtonClicked)
                    }
                }
            },
        verticalArrangement = Arrangement.Center
    ) {
        // The icon and the label share the same enabled and disabled colors, so the whole button
        // dims when sending is not allowed.
        Icon(
            painter = painterResource(UikitDrawableIds.sendIcon),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp, bottom = 4.dp),
            contentDescription = null,
            tint = if (isSendEnabled) MaterialTheme.colors.textLightPrimary else MaterialTheme.colors.colorNeutral400
        )


        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 12.dp),
            text = stringResource(ru.calrerel.dbosme.services.R.string.services_payroll_project_send_button),
            color = if (isSendEnabled) MaterialTheme.colors.textLightPrimary else MaterialTheme.colors.colorNeutral400,
            style = MaterialTheme.typography.text_M_14_Regular,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Employee row with the name and formatted account on the left and the amount on the right.
 * statusCode defaults to null, which is how the failed rows of the partly-done section are drawn.
 */
@Composable
private fun EmployeeInfo.RowCell(
    statusCode: String? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take the leftover width, so the amount keeps its full
        // size and a long name is ellipsized instead.
        Column(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f)
        ) {
            Text(
                text = fullName,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = DigitsUtil.formatAccountNumber(accNumber),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_L_17_Regular
            )
        }

        // The negative color applies only when the employee has an error and the status is not
        // REJECTED. For example, a failed row in a rejected registry stays primary, while a failed
        // row drawn with a null status code turns negative.
        Text(
            text = amount,
            color = if (hasError && statusCode != StatusCode.REJECTED.value) MaterialTheme.colors.textLightNegative else MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_L_17_Medium,
            maxLines = 1
        )
    }
}

/**
 * Preview of the Content state: three employees in the main list (one without an error, two with),
 * one failed employee with an overlong name, and an error message.
 */
@Preview
@Composable
private fun RegistryImportSuccessScreenPreview() {
    val sum = BigDecimal.valueOf(123123)

    val employees = listOf(
        EmployeeInfo(
            fullName = "Ivanov Ivan Ivanovich",
            accNumber = "12783469182374692",
            amount = "123412,00 P",
            hasError = false,
        ),
        EmployeeInfo(
            fullName = "Ivanov Ivan Ivanovich",
            accNumber = "12783469182374692",
            amount = "123412,00 P",
            hasError = true,
        ),
        EmployeeInfo(
            fullName = "Ivanov Ivan Ivanovich",
            accNumber = "12783469182374692",
            amount = "123412,00 P",
            hasError = true,
        )
    )
    // Which sections the preview shows depends on whether the code "partially" matches one of the
    // StatusCode values compared in Content and Header.
    RegistrySentInfoScreen(
        state = RegistrySentInfoViewModel.ViewState.Content(
        data = RegistrySentInfo(
            fileName = "Z12341234124213.xml",
            date = "29.10.2023",
            status = RegistryStatus(
                code = "partially",
                name = "Частично исполнено"
            ),
            amountSum = sum,
            currency = "810",
            errorMsg = "Причина отклонённого платежа одну или\u00A0две\u00A0строчки",
            registryId = "100000",
            employees = employees,
            employeesWithError = listOf(
                EmployeeInfo(
                    fullName = "Ivanov Ivan IvanovichIvanovichIvanovich",
                    accNumber = "12783469182374692",
                    amount = "123412,00 P",
                    hasError = true,
                ),
            ),
            residentCode = "REZ",
            rboDocNum = emptyString(),
        )),
        onInteract = {}
    )
}
