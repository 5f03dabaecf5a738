/*
 * Holds a single composable lambda in a singleton field, built once and shared by every caller
 * that needs the large spinner.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.telvolin.design.compose.Spinners

object ComposableSingletonsEmployeePaymentStepCompleteKt {

    // Shared composable lambda that shows the large spinner
    @JvmField
    val largeSpinner = composableLambdaInstance(
        570841697,
        false,
        @Composable {
            // Takes no arguments, so each use renders identically.
            Spinners.PreviewLargeAlt()
        }
    )
}
