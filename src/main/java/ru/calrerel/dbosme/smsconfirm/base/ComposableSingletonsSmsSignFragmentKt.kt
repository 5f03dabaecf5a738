/*
 * Holds one object whose read-only properties are Compose lambdas, each created once and returned
 * unchanged on every read. Two of them draw spinners from the design library, while the rest take
 * the parameter lists of success, failure, warning, loading and error content and draw nothing.
 * Nothing here is mutable, and no call order is required.
 */
package ru.calrerel.dbosme.smsconfirm.base

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners

internal object ComposableSingletonsSmsSignFragmentKt {
    /**
     * Calls Spinners.PreviewLargeAlt with no wrapper or modifier, so its size and placement come
     * entirely from that call.
     */
    internal val largeSpinner: @Composable () -> Unit = {
        Spinners.PreviewLargeAlt()
    }
    /**
     * The 40 dp spacer pushes the medium spinner down, unlike largeSpinner, which shows its spinner
     * without any offset.
     */
    internal val spacedMediumSpinner: @Composable () -> Unit = {
        Spacer(Modifier.height(40f.dp))
        Spinners.PreviewMediumAlt()
    }
    /**
     * Ignores every argument and draws nothing, like emptySignFailure to emptyBusinessError.
     */
    internal val emptySignSuccess: @Composable (String, String, Boolean, Boolean, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
    /**
     * Takes two callbacks after the Booleans, one more than the success and warning slots.
     */
    internal val emptySignFailure: @Composable (String, String, Boolean, Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _, _, _, _ -> }
    internal val emptySignWarning: @Composable (String, String, Boolean, Boolean, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
    /**
     * Takes only a single Boolean, so it does not match the five-argument signature of
     * emptyLongResultLoading.
     */
    internal val emptyShortResultLoading: @Composable (Boolean) -> Unit = { _ -> }
    internal val emptyLongResultLoading: @Composable (String, String, Boolean, Boolean, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
    /**
     * Has no String parameters, only a Boolean and two callbacks, all of which it ignores.
     */
    internal val emptyNetworkError: @Composable (Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _ -> }
    internal val emptyOtherError: @Composable (String, Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _, _ -> }
    internal val emptyBusinessError: @Composable (String, String, Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
}
