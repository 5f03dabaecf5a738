/*
 * Draws a full-screen summary: an icon, a title, a preformatted total, a scrolling list of
 * employee rows (name, formatted account number, amount) and a close button pinned to the bottom.
 * While it is on screen it recolours the status bar and sets another colour when it leaves
 * composition. The system back gesture and the close button both call the same onBackPressed
 * callback, so navigation is left to the caller. A private preview renders it with sample data.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.data.model.RegistryEmployeeEntity
import ru.calrerel.dbosme.services.presentation.model.RegistryImportData
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

@Composable
fun RegistryImportSuccessScreen(
    data: RegistryImportData,
    onBackPressed: () -> Unit
) {
    // The theme colours are read here, in composable scope, because the DisposableEffect body and
    // onDispose are not composable and cannot read MaterialTheme.colors themselves; they use these
    // captured values instead.
    val systemUiController = rememberSystemUiController()
    val colorNeutral700 = MaterialTheme.colors.colorNeutral700
    val colorNeutral800 = MaterialTheme.colors.colorNeutral800
    // While this screen is composed, system back is intercepted and sent to the same callback as
    // the close button.
    BackHandler(onBack = onBackPressed)

    // darkIcons is always true, so both status bar colours get dark icons.
    fun setStatusBarColor(color: Color) {
        systemUiController.setStatusBarColor(color, darkIcons = true)
    }

    // Status bar takes the screen colour while shown and is restored on leave
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition; if the theme colours change
        // while the screen is shown, the new neutral700 is not pushed to the status bar.
        setStatusBarColor(colorNeutral700)
        onDispose {
            // onDispose sets neutral800 instead of reading back the colour that was there before,
            // so whatever screen is shown next starts with neutral800.
            setStatusBarColor(colorNeutral800)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.colorNeutral700)
    ) {
        // weight(1f) gives this column all the height left after the button is measured, which
        // keeps the button at the bottom however long the list is.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(MaterialTheme.colors.colorNeutral700),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier.height(72.dp)
            )
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = null
            )
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            Text(
                text = stringResource(R.string.services_payroll_project_registry_import_success_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Medium,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            // totalSum is already a display string (the preview passes "123 456,00 ₽") and is
            // shown exactly as given.
            Text(
                text = data.totalSum,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_M_24_Medium,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            // Inside the header column, weight(1f) gives the list only the height left after the
            // fixed icon, title, total and spacers, so only the rows scroll and the header stays
            // in place.
            LazyColumn(
                modifier = Modifier
                    .background(MaterialTheme.colors.colorNeutral800)
                    .padding(horizontal = 20.dp)
                    .weight(1f)
                    .fillMaxSize(),
                state = rememberLazyListState()
            ) {
                item {
                }
                // A null list yields no rows. Items are added one by one without keys, so they are
                // identified by their position.
                data.list?.forEach { employee ->
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the amount text on the right take its natural width
                            // first; the name column takes the rest, and a long name is cut to one
                            // line with an ellipsis.
                            Column(modifier = Modifier.padding(end = 8.dp).weight(1f)) {
                                Text(
                                    text = employee.fullName,
                                    color = MaterialTheme.colors.textLightPrimary,
                                    style = MaterialTheme.typography.text_L_17_Regular,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                Spacer(
                                    modifier = Modifier.height(2.dp)
                                )
                                Text(
                                    text = DigitsUtil.formatAccountNumber(employee.accNumber),
                                    color = MaterialTheme.colors.colorNeutral300,
                                    style = MaterialTheme.typography.text_L_17_Regular
                                )
                            }
                            // data.currency is the same for every row; only the amount changes
                            // from employee to employee.
                            Text(
                                text = CurrencyUtils.combineWithCurrencyWithoutPenny(
                                    data.currency,
                                    employee.amount
                                ),
                                color = MaterialTheme.colors.textLightPrimary,
                                style = MaterialTheme.typography.text_L_17_Medium
                            )
                        }
                    }
                }
            }
        }
        // Only the close button is composed inside UiKitTheme, so MaterialTheme reads here,
        // including the button's neutral800 background, resolve against whatever that wrapper
        // provides.
        UiKitTheme {
            val closeText = stringResource(FrameworkR.string.framework_close)
            // background comes before padding in the chain, so the neutral800 fill also covers the
            // 20/8/20/12 dp padding around the button and blends with the list background above
            // it. align works because the call sits in the outer Column's scope.
            AnimatedButton(
                modifier = Modifier
                    .background(MaterialTheme.colors.colorNeutral800)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp),
                text = closeText,
                onClick = onBackPressed,
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.SECONDARY
            )
        }
    }
}

/**
 * The first entry's long name shows the one-line ellipsis in the row layout, and totalSum is
 * passed already formatted because the screen displays it verbatim.
 */
@Preview(showBackground = false)
@Composable
private fun RegistryImportSuccessScreenPreview() {
    RegistryImportSuccessScreen(
        data = RegistryImportData(
            list = listOf(
                RegistryEmployeeEntity(
                    fullName = "Ivanov Ivan IvanovichIvanovichIvanovichIvanovichIvanovich",
                    accNumber = "12783469182374692",
                    amount = BigDecimal.valueOf(12345),
                ),
                RegistryEmployeeEntity(
                    fullName = "Ivanov Ivan Ivanovich",
                    accNumber = "12783469182374692",
                    amount = BigDecimal.valueOf(12345),
                ),
                RegistryEmployeeEntity(
                    fullName = "Ivanov Ivan Ivanovich",
                    accNumber = "12783469182374692",
                    amount = BigDecimal.valueOf(12345),
                )
            ),
            currency = "810",
            totalSum = "123 456,00 ₽"
        ),
        onBackPressed = {}
    )
}
