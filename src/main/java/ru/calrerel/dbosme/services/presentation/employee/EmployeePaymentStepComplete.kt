/*
 * Renders the final step of an employee payment form in Compose. StepComplete picks what to draw
 * from the view state: a centered progress indicator for Loading, the form for Content, and
 * nothing for any other state. The form keeps its period and number text in local remembered state
 * rather than in formData. Account selection goes back out through formData.onSelectAccount and is
 * only wired up when there is more than one account. Every editable field is disabled while
 * formData.isLoading is true.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.presentation.InputField
import ru.telvolin.design.icons.IconResources

@Composable
fun ColumnScope.StepComplete(state: EmployeePaymentViewModel.ViewState.StepComplete) {
    when (state) {
        EmployeePaymentViewModel.ViewState.StepComplete.Loading -> {
            Column(
                modifier = Modifier.fillMaxSize().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                UiKitTheme {
                    CircularProgressIndicator()
                }
            }
        }
        is EmployeePaymentViewModel.ViewState.StepComplete.Content -> {
            StepCompleteContent(formData = state)
        }
        else -> {}
    }
}

/**
 * The preview builds Content with only onSelectAccount given, so every other field keeps its
 * default value.
 */
@Preview
@Composable
private fun StepCompletePreview() {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StepComplete(
            EmployeePaymentViewModel.ViewState.StepComplete.Content(
                onSelectAccount = {}
            )
        )
    }
}

@Composable
private fun StepCompleteContent(formData: EmployeePaymentViewModel.ViewState.StepComplete.Content) {
    // These values live only in the composition and reset if it is disposed. The number field
    // starts as "1234", and neither value is written back to formData.
    var paymentPeriod by remember { mutableStateOf("") }
    var paymentNumber by remember { mutableStateOf("1234") }

    val context = LocalContext.current

    // With zero or one account the handler is null, so the selector cannot be clicked. With two or
    // more, touch events are disabled first, but only if the context is a TouchEventDisabler,
    // because the safe cast otherwise skips that step. Then onSelectAccount is called.
    val accountOnClick: (() -> Unit)? = if (formData.accounts.size > 1) {
        {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            formData.onSelectAccount.invoke()
        }
    } else {
        null
    }

    // The hint is the current month and year, recomputed from the clock on each recomposition.
    InputField(
        text = paymentPeriod,
        onValueChanged = { paymentPeriod = it },
        label = R.string.services_payroll_project_payment_field_period,
        isEnabled = !formData.isLoading,
        icon = IconResources.iconClose,
        hint = DateUtil.formatDateMonthYear(System.currentTimeMillis())
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The account selector is drawn only when an account is selected. Its title is the type title
    // followed by the number as formatted and cut by DigitsUtil.
    formData.selectedAccount?.let { selectedAccount ->
        SourceSelection(
            modifier = Modifier.fillMaxWidth(),
            title = selectedAccount.let { "${it.typeTitle} ${DigitsUtil.formatAndCutAccountNumber(it.number)}" },
            value = formData.selectedAccountAmountWithCurrency,
            imagePainter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_cur_rub),
            endIcon = getSelectorEndIcon(formData.accounts.size > 1),
            onClick = accountOnClick,
            isEnabled = !formData.isLoading,
            config = SourceSelectionConfig.Default
        )
    }

    Spacer(modifier = Modifier.height(16.dp))

    // These two selectors show fixed text, and their empty onClick makes tapping them do nothing.
    SourceSelection(
        modifier = Modifier.fillMaxWidth(),
        value = "\u0412\u044b\u043f\u043b\u0430\u0442\u0430 \u0437\u0430\u0440\u043f\u043b\u0430\u0442\u044b \u0438 \u0438\u043d\u044b\u0445 \u0434\u043e\u0445\u043e\u0434\u043e\u0432...",
        title = "\u041a\u043e\u0434 \u0432\u0438\u0434\u0430 \u0434\u043e\u0445\u043e\u0434\u0430",
        onClick = {},
        isEnabled = !formData.isLoading,
        config = SourceSelectionConfig.Default
    )

    Spacer(modifier = Modifier.height(16.dp))

    SourceSelection(
        modifier = Modifier.fillMaxWidth(),
        value = "\u00ab5\u00bb",
        title = "\u041e\u0447\u0435\u0440\u0451\u0434\u043d\u043e\u0441\u0442\u044c",
        onClick = {},
        isEnabled = !formData.isLoading,
        config = SourceSelectionConfig.Default
    )

    Spacer(modifier = Modifier.height(16.dp))

    InputField(
        text = paymentNumber,
        onValueChanged = { paymentNumber = it },
        label = R.string.services_payroll_project_payment_field_number,
        isEnabled = !formData.isLoading,
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The date field always shows today's date and is read-only: it is disabled and ignores any
    // input.
    InputField(
        text = DateUtil.formatDate(System.currentTimeMillis()),
        onValueChanged = {},
        label = R.string.services_payroll_project_payment_field_date,
        isEnabled = false,
    )
}

/**
 * Returns the arrow drawable only for multiple accounts and null otherwise, matching
 * accountOnClick, so a selector that cannot open shows no arrow.
 */
@DrawableRes
private fun getSelectorEndIcon(isMultiple: Boolean): Int? {
    return if (isMultiple) {
        ru.calrerel.dbosme.framework.R.drawable.ic_curved_arrow_down_24dp
    } else {
        null
    }
}
