/*
 * Holds one fixed preview lambda that renders the Account composable for a sample ruble account
 * inside a Box with 20 dp horizontal padding.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.framework.base.CurrencyCode

internal object ComposableSingletonsAccountsSheetKt {
    /**
     * The click handler is empty, so tapping does nothing. The amount is built from a string so
     * that BigDecimal keeps exactly 28390000.52.
     */
    val accountPreview: @Composable () -> Unit = {
        Box(Modifier.padding(horizontal = 20.dp), propagateMinConstraints = false,
          content = {
            Account(value =
            Account(name = "Расчётный", id = "42113810200001000103", amount = BigDecimal("28390000.52"), currencyCode = CurrencyCode.RUBLE, restrictions = "Некоторые ограничения"),
              onClick = {  })
          })
    }
}
