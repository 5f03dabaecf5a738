/*
 * Keeps four composable lambdas that ignore their Composer and Int arguments and draw nothing,
 * each built once when the object loads so every caller reuses the same instance.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared empty composable content slots used by RegistryPaymentScreen.
internal object `ComposableSingletons$RegistryPaymentScreenKt` {

    /**
     * The integer passed in is the lambda's key and false turns off tracking; the block emits no
     * UI.
     */
    internal val `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1288835849, false) { _: Composer, _: Int -> }

    internal val `lambda-2`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-237079058, false) { _: Composer, _: Int -> }

    internal val `lambda-3`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(2046392945, false) { _: Composer, _: Int -> }

    /**
     * Same empty body as the three above, differing only in key.
     */
    internal val `lambda-4`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1473547478, false) { _: Composer, _: Int -> }
}
