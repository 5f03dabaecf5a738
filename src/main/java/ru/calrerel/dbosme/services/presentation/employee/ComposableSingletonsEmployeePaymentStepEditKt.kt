/*
 * Keeps one composable lambda in a singleton field, created on first access and reused wherever
 * this large spinner is shown.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.telvolin.design.compose.Spinners

object ComposableSingletonsEmployeePaymentStepEditKt {

    // Shared composable lambda that shows the large spinner
    @JvmField
    val largeSpinner = composableLambdaInstance(
        1721114473,
        false,
        @Composable {
            // Called with no arguments, so every caller gets the same spinner.
            Spinners.PreviewLargeAlt()
        }
    )
}
