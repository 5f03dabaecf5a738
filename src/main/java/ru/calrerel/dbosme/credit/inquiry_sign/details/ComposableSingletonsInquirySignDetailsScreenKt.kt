/*
 * Holds the inquiry sign details screen's toolbar title and back icon as shared composable
 * lambdas.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Shared composable lambdas of the inquiry sign details screen. */
object ComposableSingletonsInquirySignDetailsScreenKt {
    /**
     * Each value is built once, when the object is first accessed, so every caller shares one
     * instance.
     */
    internal val toolbarTitle: (Composer, Int) -> Any? =
        composableLambdaInstance(2065232007, false, toolbarTitleContent)

    internal val backIcon: (Composer, Int) -> Any? =
        composableLambdaInstance(362486565, false, backIconContent)
}
