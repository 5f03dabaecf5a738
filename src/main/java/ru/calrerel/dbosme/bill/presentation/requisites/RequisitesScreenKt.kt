/*
 * Renders the scrollable bill requisites form: bill number, date, payer account, payer INN,
 * organization name and address. Values come in through RequisitesData, and edits to the number,
 * date, INN, name and address go back through IBillRequisitesScreenVM callbacks, so the screen
 * keeps no form state of its own. The date is picked with MaterialDatePicker and the INN on a
 * separate selection screen whose result is polled on each composition. The account sheet opens
 * only when there is more than one account. Focusing an editable field, or clicking the date or
 * INN cell, sends an analytics event.
 */
package ru.calrerel.dbosme.bill.presentation.requisites

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import java.math.BigDecimal
import org.koin.compose.koinInject as get
import org.koin.androidx.compose.koinViewModel as getViewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.presentation.BillMainFragment
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.components.SourceCellItem
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.framework.R as FrameworkR

@Composable
fun RequisitesScreen(
    modifier: Modifier,
    requisites: BillMainViewModel.RequisitesData,
    fragment: BillMainFragment
) {
    // Used by the IME actions: Next moves focus down the form, and Done on the address field
    // clears it.
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // The view model is resolved through Koin as BillMainViewModel but typed as
    // IBillRequisitesScreenVM, so this screen calls only that interface's callbacks.
    val viewModel: IBillRequisitesScreenVM = getViewModel<BillMainViewModel>()

    // The fragment is passed as a Koin parameter, so the navigator's navigation and result
    // delivery are bound to this fragment.
    val navigator: IFieldSelectionNavigator = get { parametersOf(fragment) }

    val selectAccountSheetLauncher = get<SelectAccountSheetLauncherApi>()

    val analyticsSender = get<IAnalyticsSender>()

    // This is null when there are zero or one accounts, so SourceCellItem gets no click action in
    // that case. With two or more accounts, it briefly blocks touches when the context implements
    // TouchEventDisabler, then opens the sheet with the current list and selected id.
    val accountOnClick: (() -> Unit)? =
        if (requisites.accounts.size > 1) {
            {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                // The sheet is shown in the fragment's child fragment manager, so it lives within
                // the fragment's lifecycle.
                selectAccountSheetLauncher.show(
                    fragment.childFragmentManager,
                    context.getString(R.string.bill_requisites_screen_main_select_account_title),
                    requisites.accounts,
                    requisites.selectedAccountId
                )
            }
        } else null

    // This runs during composition, so the result check repeats on every recomposition. It
    // forwards only INN results to the view model and ignores results for any other key.
    navigator.checkValueSelectionResult { key, value ->
        if (key == SelectionType.INN) {
            viewModel.onInnSelected(inn = value)
        }
    }

    // Because the key is the constant true, this effect runs once when the screen enters
    // composition and not again on recompositions.
    LaunchedEffect(key1 = true) {
        viewModel.hideKeyBoard()
    }

    // The whole form scrolls as one column, so fields near the bottom stay reachable when the
    // keyboard is shown.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = 44.dp, bottom = 8.dp)
    ) {
        // This padding is shared by the number, INN, name and address cells so they line up.
        val paddingValues = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 16.dp)
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 18.dp),
            text = stringResource(R.string.bill_requisites_screen_title),
            style = MaterialTheme.typography.title_S_20_Bold
        )

        OldTextField(
            modifier = Modifier
                .padding(paddingValues)
                .onFocusChanged {
                    // The event fires each time the field gains focus, so leaving the field and
                    // returning sends it again. Losing focus sends nothing.
                    if (it.isFocused) {
                        analyticsSender.sendEvent(
                            AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442 1_\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043d\u043e\u043c\u0435\u0440_\u043a\u043b\u0438\u043a")
                        )
                    }
                },
            label = stringResource(R.string.bill_requisites_screen_number_label),
            value = requisites.numberTextFieldValue,
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            ),
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            onValueChange = {
                val filled = it.copy(text = it.text.take(NUMBER_MAX_LENGTH))
                viewModel.onNumberChanged(filled)
            }
        )
        // The click handler blocks touches, sends an analytics event, and opens the picker with
        // the current date preselected. The picked value reaches the view model through
        // onDateChanged.
        RowCellItem(
            title = stringResource(R.string.bill_requisites_screen_date_title),
            value = DateUtil.formatDate(requisites.date),
            endIcon = R.drawable.ic_calendar,
            onClick = {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                analyticsSender.sendEvent(
                    AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442 1_\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0434\u0430\u0442\u0443_\u043a\u043b\u0438\u043a")
                )
                chooseNewDate(
                    fragment.childFragmentManager,
                    date = requisites.date,
                    onSetDate = viewModel::onDateChanged
                )
            },
            isEnabled = true,
        )
        // The account label and cell appear only when selectedAccount is non-null. Inside run,
        // currency, amount, typeTitle and number come from that account.
        requisites.selectedAccount?.run {
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp),
                text = stringResource(R.string.bill_requisites_screen_account_title),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            // The end icon and the click action both depend on the accounts count being greater
            // than one, so the arrow is shown exactly when the cell is clickable.
            SourceCellItem(
                modifier = Modifier.padding(top = 4.dp),
                value = CurrencyUtils.combineWithCurrency(
                    currency,
                    BigDecimal(amount)
                ),
                title = typeTitle,
                titleAdditional = DigitsUtil.formatAndCutAccountNumber(number),
                image = painterResource(id = R.drawable.ic_ruble),
                onClick = accountOnClick,
                endIcon = getAccountEndIcon(requisites.accounts.size > 1),
            )
        }
        Text(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 32.dp,
                end = 20.dp,
                bottom = 18.dp
            ),
            text = stringResource(R.string.bill_requisites_screen_payer_title),
            style = MaterialTheme.typography.title_S_20_Bold
        )

        // The INN is not typed on this screen. The cell only shows the text held in innState.
        val value = requisites.innState.textFieldValue.text
        // A click opens the INN selection screen, passing the current INN as both the search query
        // and the selected item id; the picked INN comes back through checkValueSelectionResult
        // above. The cell shows only the title while the INN is empty. Error text is resolved from
        // innState.errorId when one is set.
        InnItemCell(
            modifier = Modifier.padding(paddingValues),
            value = value,
            title = stringResource(R.string.bill_requisites_inn_title),
            onClick = {
                analyticsSender.sendEvent(
                    AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442 1_\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0418\u041d\u041d_\u043a\u043b\u0438\u043a")
                )
                navigator.navigateToSelection(
                    SelectionType.INN,
                    title = context.getString(R.string.bill_requisites_inn_screen_title),
                    searchQuery = requisites.innState.textFieldValue.text,
                    selectableType = SelectableType.DICTIONARY_INN_BILL,
                    hintText = context.getString(R.string.bill_requisites_inn_screen_hint),
                    selectedItemId = requisites.innState.textFieldValue.text
                )
            },
            isEnabled = true,
            isTitle = requisites.innState.textFieldValue.text.isEmpty(),
            errorText = requisites.innState.errorId?.let { stringResource(id = it) }
        )
        // Unlike the number field, this field is not single-line. Input is cut to TEXT_MAX_LENGTH
        // before it reaches onTextOrgNameChanged.
        OldTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .onFocusChanged {
                    if (it.isFocused) {
                        analyticsSender.sendEvent(
                            AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442 1_\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043d\u0430\u0438\u043c\u0435\u043d\u043e\u0432\u0430\u043d\u0438\u0435_\u043a\u043b\u0438\u043a")
                        )
                    }
                },
            label = stringResource(R.string.bill_requisites_name_title),
            value = requisites.orgNameTextFieldValue,
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            ),
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            onValueChange = {
                val filled = it.copy(text = it.text.take(TEXT_MAX_LENGTH))
                viewModel.onTextOrgNameChanged(filled)
            }
        )
        // As the last field, it uses ImeAction.Done instead of Next. The Done action hides the
        // keyboard and clears focus, which ends editing of the form.
        OldTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .onFocusChanged {
                    if (it.isFocused) {
                        analyticsSender.sendEvent(
                            AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442 1_\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0430\u0434\u0440\u0435\u0441_\u043a\u043b\u0438\u043a")
                        )
                    }
                },
            label = stringResource(R.string.bill_requisites_adr_title),
            value = requisites.orgAdrTextFieldValue,
            keyboardActions = KeyboardActions(
                onDone = {
                    fragment.hideKeyboard()
                    focusManager.clearFocus()
                }
            ),
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            onValueChange = {
                val filled = it.copy(text = it.text.take(TEXT_MAX_LENGTH))
                viewModel.onTextOrgAdrChanged(filled)
            }
        )
    }
}

/**
 * Builds a single-date MaterialDatePicker with the shared title, preselected to date. Selections
 * are millisecond Long values, as MaterialDatePicker uses. Only the positive button calls
 * onSetDate, so a cancel or dismiss leaves the date unchanged.
 */
private fun chooseNewDate(
    manager: FragmentManager,
    date: Long,
    onSetDate: (Long) -> Unit
) {
    val picker: MaterialDatePicker<Long> =
        MaterialDatePicker.Builder.datePicker()
            .setTitleText(FrameworkR.string.framework_date_pick_title)
            .setSelection(date)
            .build()

    picker.addOnPositiveButtonClickListener {
        onSetDate(it)
    }
    // The picker is shown without a tag, so it is never looked up by tag later.
    picker.show(manager, null)
}

/**
 * Returns the down-arrow drawable when there are several accounts, and null otherwise, which
 * leaves the account cell without an end icon.
 */
@DrawableRes
private fun getAccountEndIcon(isMultipleAccounts: Boolean): Int? =
    if (isMultipleAccounts) FrameworkR.drawable.ic_arrow_down_24dp else null

/**
 * Input is truncated with take rather than rejected. For example, pasting 150 characters into the
 * number field keeps the first 100, and a 101st typed character is dropped. Name and address
 * fields are cut the same way at 256.
 */
private const val NUMBER_MAX_LENGTH = 100
private const val TEXT_MAX_LENGTH = 256
