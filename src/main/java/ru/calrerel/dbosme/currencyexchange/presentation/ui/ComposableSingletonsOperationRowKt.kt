/*
 * Defines one preview lambda that draws a full-width OperationRow for a completed online exchange
 * from RUB to AED.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus

internal object ComposableSingletonsOperationRowKt {
    /**
     * Both amounts are passed as preformatted strings that already carry their sign and currency
     * symbol, so no numeric values reach OperationRow.
     */
    val operationRowPreview: @Composable () -> Unit = {
        OperationRow(status = OperationStatus.COMPLETED, code = "RUB → AED", applicationType = ApplType.ONLINE,
          firstAmount = "–189 419,22 ₽",
          secondAmount = "+6000,32 AED", modifier = Modifier.fillMaxWidth())
    }
}
