/*
 * Reusable Compose building blocks for the payroll project screens: an employee card, an empty or
 * error placeholder, a text or amount input field, three bottom-sheet bodies, an error snackbar, a
 * full-screen result page and a round icon button. Each composable is stateless toward its caller.
 * It takes display data and string or drawable resource ids, and it reports user actions only
 * through the lambdas passed in. SheetContentEmployeeEdit is the only one that talks to the view
 * model, and it does so only by sending PayrollProjectViewModel.Interaction values through
 * onInteract. InputField is the one that holds remembered state: its filter, focus transformation
 * and focus requester live across recompositions.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral200
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.normalOrange
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity

/**
 * Number of trailing characters of the card number shown on the employee card; for "0000 1234 4567
 * 8901" the card line receives "8901".
 */
private const val EMPLOYEE_CARD_LAST_DIGITS = 4
/**
 * Used as a Column weight in ResultScreen. Against the later weight(1f) spacer it gives 0.5 of 1.5
 * shares, so one third of the free height goes above the image when centring is on.
 */
private val SCREEN_HEIGHT_HALF = 0.5f

/**
 * Shows one employee as an elevated rounded card with the name, the account number and a masked
 * card line. Only the last EMPLOYEE_CARD_LAST_DIGITS characters of cardNumber are passed into the
 * prefix string.
 */
@Composable
fun EmployeeItemCell(
    title: String,
    accNumber: String,
    cardNumber: String
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        elevation = 4.dp
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) makes the single text column take all of the row's width left after
            // padding, so long names wrap inside the card.
            Column(modifier = Modifier.weight(1f)) {
                // The name has no maxLines, so it may take several lines; the two lines below are
                // held to one line each.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 4.dp,
                            bottom = 2.dp
                        ),
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = colorResource(id = ru.telvolin.money.uikit.UikitColorIds.colorIdI),
                )
                Text(
                    text = accNumber,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = colorResource(id = ru.telvolin.money.uikit.UikitColorIds.colorIdK),
                    maxLines = 1,
                )
                // takeLast counts characters, spaces included, and returns the whole string when
                // it is shorter than four characters, so an empty cardNumber gives an empty
                // suffix.
                Text(
                    text = stringResource(
                        R.string.services_payroll_project_employee_item_card_prefix,
                        cardNumber.takeLast(EMPLOYEE_CARD_LAST_DIGITS)
                    ),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = colorResource(id = ru.telvolin.money.uikit.UikitColorIds.colorIdK),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Full-size placeholder with an illustration above a centred message; text must be a string
 * resource id, because it is resolved through stringResource.
 */
@Composable
fun ErrorEmptyScreen(text: Int) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(44.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // FillHeight scales the image to the height it is given while the width fills the column,
        // so the picture keeps its aspect ratio and may be cropped at the sides.
        Image(
            painter = painterResource(id = ru.telvolin.money.uikit.UikitDrawableIds.drawableIdH),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            contentScale = ContentScale.FillHeight,
        )
        Text(
            modifier = Modifier
                .padding(vertical = 8.dp),
            text = stringResource(text),
            color = MaterialTheme.colors.colorNeutral200,
            style = MaterialTheme.typography.title_S_20_Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Single-line input cell that switches between amount, date-digit and plain text behaviour. The
 * caller owns the text, receives each edit as a plain String through onValueChanged, and drives
 * error focus through isError.
 */
@Composable
fun InputField(
    text: String,
    modifier: Modifier = Modifier,
    isAmount: Boolean = false,
    isDate: Boolean = false,
    onValueChanged: (String) -> Unit,
    @StringRes label: Int,
    icon: Int? = null,
    isError: Boolean = false,
    helperText: String? = null,
    isEnabled: Boolean = true,
    hint: String? = null
) {
    // Remembered so the same filter instance survives recomposition; it limits the integer part of
    // amounts to 18 digits and is wired in only when isAmount is true.
    val filter = remember { AmountTextValueFilter(integerMaxLength = 18) }
    // Unlike the filter, this focus-change transformation is passed for every field type, not just
    // amounts.
    val transformation = remember { AmountFocusChangeTextValueTransformation() }

    // The requester must be attached through the modifier below before requestFocus is called in
    // the effect; the attachment happens during the same composition, before the effect runs.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on isError, so the effect re-runs only when the flag changes. A switch to true pulls
    // focus to this field and opens the keyboard, while a switch back to false does nothing.
    LaunchedEffect(isError) {
        if (isError) {
            focusRequester.requestFocus()
            // The keyboard controller can be null when no software keyboard is available, so it is
            // called safely.
            keyboard?.show()
        }
    }

    val labelText = stringResource(id = label)

    // The value is rebuilt from text on every recomposition with the cursor at the end, so the
    // field's selection is not kept between edits.
    InputCell(
        label = labelText,
        value = TextFieldValue(text, TextRange(text.length)),
        onValueChange = { onValueChanged(it.text) },
        modifier = modifier.focusRequester(focusRequester),
        helperText = helperText,
        hasError = isError,
        valueFilter = if (isAmount) filter else null,
        focusChangeTransformation = transformation,
        enabled = isEnabled,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = if (isAmount) {
                // Amount wins over date: with both flags set, the decimal keyboard is used.
                KeyboardType.Decimal
            } else if (isDate) {
                // Date fields get a digit-only keyboard but no filter or visual transformation, so
                // formatting is left to the caller.
                KeyboardType.Number
            } else {
                KeyboardType.Text
            },
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        visualTransformation = if (isAmount) {
            // Amounts are always displayed with the ruble formatting; the stored text stays
            // unformatted because only the visual layer changes.
            AmountVisualTransformation(CurrencyCode.RUBLE)
        } else {
            VisualTransformation.None
        },
        hint = hint,
        icon = icon
    )
}

/**
 * Bottom-sheet body that offers add-employee and delete-employee actions. Both rows are disabled
 * when canUserSign is false, so no interaction is sent without signing rights.
 */
@Composable
fun SheetContentEmployeeEdit(
    canUserSign: Boolean,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The 8dp spacer and the 43x4dp pill form the sheet's top handle area; the same layout is
        // repeated in SheetContentEmployeeEditInfo.
        Spacer(modifier = Modifier.height(8.dp))
        // Sheet drag handle
        Box(
            modifier = Modifier
                .size(43.dp, 4.dp)
                .background(MaterialTheme.colors.colorSnackbarDivider, RoundedCornerShape(20.dp))
                .align(Alignment.CenterHorizontally)
        )
        Text(
            modifier = Modifier.padding(top = 20.dp, start = 20.dp, end = 20.dp, bottom = 0.dp),
            text = stringResource(id = R.string.services_payroll_project_employees_management_title),
            style = MaterialTheme.typography.title_M_24_Medium,
            color = MaterialTheme.colors.textLightPrimary
        )
        Text(
            modifier = Modifier.padding(top = 4.dp, start = 20.dp, end = 20.dp, bottom = 16.dp),
            text = stringResource(id = R.string.services_payroll_project_employees_management_description),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
        // Each row sends a fixed Interaction object instead of calling navigation directly, so the
        // view model decides what the tap leads to.
        RowCell(
            modifier = Modifier
                .heightIn(min = 52.dp)
                .padding(horizontal = 20.dp),
            title = stringResource(R.string.services_payroll_project_employee_add_dialog_action),
            startIcon = ru.telvolin.design.icons.IconResources.iconPlus,
            onClick = {
                onInteract(PayrollProjectViewModel.Interaction.OnSheetEmployeeAddClicked)
            },
            isEnabled = canUserSign
        )
        RowCell(
            modifier = Modifier
                .heightIn(min = 52.dp)
                .padding(horizontal = 20.dp),
            title = stringResource(R.string.services_payroll_project_employee_delete_dialog_action),
            startIcon = ru.telvolin.design.icons.IconResources.iconClose,
            onClick = {
                onInteract(PayrollProjectViewModel.Interaction.OnSheetEmployeeDeleteClicked)
            },
            isEnabled = canUserSign
        )
    }
}

/**
 * Informational sheet with a title and a description, both given as string resources. Only the
 * description text reacts to taps.
 */
@Composable
fun SheetContentEmployeeEditInfo(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    onClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Sheet drag handle
        Box(
            modifier = Modifier
                .size(43.dp, 4.dp)
                .background(MaterialTheme.colors.colorSnackbarDivider, RoundedCornerShape(20.dp))
                .align(Alignment.CenterHorizontally)
        )
        Text(
            modifier = Modifier.padding(top = 20.dp, start = 20.dp, end = 20.dp, bottom = 16.dp),
            text = stringResource(id = titleRes),
            style = MaterialTheme.typography.title_M_24_Medium,
            color = MaterialTheme.colors.colorNeutral100
        )
        // The click handler is on the description alone, so taps on the title or empty sheet area
        // do not call onClicked.
        Text(
            modifier = Modifier
                .padding(
                    top = 4.dp,
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 16.dp
                )
                .noRippleClickable {
                    onClicked()
                },
            text = stringResource(id = descriptionRes),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
    }
}

/**
 * Summary sheet showing a header, the employee count and a pay button that hands back the exact
 * list it was given.
 */
@Composable
fun SheetContentEmployees(
    employees: List<EmployeeEntity>,
    onPayClicked: (List<EmployeeEntity>) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.services_payroll_project_salary_record),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Medium
            )
            // count picks the plural form and the second employees.size fills the number into the
            // text, so 1 and 5 employees can read differently in languages with several plural
            // forms. An empty list still renders with a count of 0.
            Text(
                text = pluralStringResource(
                    id = R.plurals.services_payroll_project_employees_count,
                    count = employees.size,
                    employees.size
                ),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Medium
            )
        }
        // The button is not disabled for an empty list; onPayClicked receives whatever list was
        // passed in, including an empty one.
        ButtonCell3(
            text = stringResource(id = R.string.services_payroll_project_salary_pay_dialog_button_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            onClick = {
                onPayClicked(employees)
            }
        )
    }
}

/**
 * Snackbar body with a warning icon, a message resource and an optional action text. The divider
 * and action appear only when actionText is non-null.
 */
@Composable
fun UiKitErrorSnackbar(
    @StringRes message: Int,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null
) {
    Snackbar(
        modifier = Modifier
            .heightIn(min = 68.dp)
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.textLightPrimary
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = ru.telvolin.design.toast.ToastDrawableIds.drawable1),
                contentDescription = emptyString(),
                tint = MaterialTheme.colors.normalOrange
            )
            // weight(1f) lets the message take the free width between icon and action, which
            // pushes the action to the right edge.
            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
                text = stringResource(id = message),
                color = MaterialTheme.colors.colorNeutral700,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            // When actionText is present but onActionClick is null, the action is drawn but
            // tapping it does nothing.
            actionText?.let { text ->
                Spacer(
                    modifier = Modifier
                        .size(width = 1.dp, height = 52.dp)
                        .background(MaterialTheme.colors.colorSnackbarDivider)
                )
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .noRippleClickable {
                            onActionClick?.invoke()
                        },
                    text = text,
                    color = MaterialTheme.colors.colorNeutral700,
                    style = MaterialTheme.typography.text_L_17_Medium
                )
            }
        }
    }
}

/**
 * Full-screen outcome page with an icon, a title and optional extra lines and buttons. Each
 * optional part appears only when its argument is non-null: description, the phone line with
 * onCallClicked, and the close button with onCloseClicked.
 */
@Composable
fun ResultScreen(
    icon: Int,
    title: Int,
    description: Int? = null,
    onCloseClicked: (() -> Unit)? = null,
    onCallClicked: (() -> Unit)? = null,
    onRetryClicked: (() -> Unit)? = null,
    isCentered: Boolean = false,
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral800)
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This fixed top offset applies in both layouts; isCentered only adds a weighted spacer
        // below it.
        Spacer(modifier = Modifier.height(88.dp))
        if (isCentered) Spacer(modifier = Modifier.weight(SCREEN_HEIGHT_HALF))
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.sizeIn(minWidth = 80.dp, minHeight = 80.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = title),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        description?.let {
            // The description is always clickable, but the tap only acts when onRetryClicked is
            // set. Its colour switches to the retry colour in that case, so the text reads as an
            // action only when it is one.
            Text(
                text = stringResource(id = it),
                color = if (onRetryClicked == null) {
                    MaterialTheme.colors.colorNeutral100
                } else {
                    colorResource(id = ru.telvolin.money.uikit.UikitColorIds.colorIdB)
                },
                style = MaterialTheme.typography.text_L_17_Regular,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .clickable {
                        onRetryClicked?.invoke()
                    }
            )
        }
        // The null check lets onCallClicked be invoked without a safe call inside the click
        // lambda.
        if (onCallClicked != null) {
            Text(
                text = stringResource(id = R.string.services_payroll_project_failure_phone),
                color = MaterialTheme.colors.colorBlue100,
                style = MaterialTheme.typography.text_L_17_Regular,
                modifier = Modifier
                    .clickable {
                        onCallClicked.invoke()
                    }
            )
        }
        // This spacer takes the remaining height, keeping the close button at the bottom. With
        // isCentered it shares that height 1:0.5 with the upper spacer.
        Spacer(modifier = Modifier.weight(1f))
        if (onCloseClicked != null) {
            ButtonCell3(
                text = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_close),
                modifier = Modifier.fillMaxWidth(),
                type = ButtonCell3.ButtonType.SECONDARY,
                onClick = onCloseClicked
            )
            // Bottom margin for the close button; it is skipped together with the button when
            // there is no close callback.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * 32dp circular button that draws the given drawable in its centre and calls onClicked on tap
 * without a ripple.
 */
@Composable
fun RoundedIcon(
    icon: Int,
    onClicked: () -> Unit
) {
    // RoundedCornerShape(50) means 50 percent corners, which turns the 32dp square into a circle.
    // clip comes before background so the fill is circular too.
    Box(Modifier
        .size(size = 32.dp)
        .clip(RoundedCornerShape(50))
        .background(color = MaterialTheme.colors.colorNeutral700)
        .wrapContentSize(Alignment.Center)
        .noRippleClickable {
            onClicked()
        },
        content = {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
        })
}

/**
 * Renders the placeholder with the employees-list error text.
 */
@Composable
private fun ErrorScreenPreview() {
    ErrorEmptyScreen(R.string.services_payroll_project_employees_list_error)
}

/**
 * Stacks three ResultScreen variants: failure with a description, success without one, and list
 * error with a description. None passes callbacks, so no phone line, retry colour or close button
 * appears.
 */
@Composable
private fun ResultScreenPreview() {
    Column {
        ResultScreen(
            ru.telvolin.money.uikit.UikitDrawableIds.drawableIdT,
            R.string.services_payroll_project_employee_create_failure_title,
            R.string.services_payroll_project_failure_text
        )
        ResultScreen(
            ru.calrerel.dbosme.framework.R.drawable.ic_success,
            R.string.services_payroll_project_employee_create_success_title,
            null
        )
        ResultScreen(
            ru.calrerel.dbosme.framework.R.drawable.ic_ufo_fail,
            R.string.services_payroll_project_employees_list_error,
            R.string.services_payroll_project_failure_text
        )
    }
}

/**
 * Renders two employee cards, one with a long name to show wrapping; the card lines end in "8901"
 * and "8902" after the last-four cut.
 */
@Composable
private fun CellWithCheckboxPreview() {
    Column(
        verticalArrangement = Arrangement.Center,
    ) {
        EmployeeItemCell(
            "Константинопольский Константин Константинович",
            "19283749128374",
            "0000 1234 4567 8901"
        )
        EmployeeItemCell("User 2", "19283749128374", "0000 1234 4567 8902")
    }
}
