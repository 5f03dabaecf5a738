package ru.calrerel.dbosme.smsconfirm.base

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners

/**
 * Each lambda is held here as one shared instance, so every caller gets the same reference instead
 * of a new lambda each time.
 */
internal object ComposableSingletonsSmsSignFragmentKt {
    internal val lambda1: @Composable () -> Unit = {
        Spinners.PreviewLargeAlt()
    }
    /**
     * The 40 dp spacer pushes the medium spinner down, unlike lambda1, which shows its spinner
     * without any offset.
     */
    internal val lambda2: @Composable () -> Unit = {
        Spacer(Modifier.height(40f.dp))
        Spinners.PreviewMediumAlt()
    }
    /**
     * Ignores every argument and draws nothing, like lambda4 to lambda10.
     */
    internal val lambda3: @Composable (String, String, Boolean, Boolean, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
    internal val lambda4: @Composable (String, String, Boolean, Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _, _, _, _ -> }
    internal val lambda5: @Composable (String, String, Boolean, Boolean, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
    internal val lambda6: @Composable (Boolean) -> Unit = { _ -> }
    internal val lambda7: @Composable (String, String, Boolean, Boolean, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
    internal val lambda8: @Composable (Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _ -> }
    internal val lambda9: @Composable (String, Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _, _ -> }
    internal val lambda10: @Composable (String, String, Boolean, Function0<Unit>, Function0<Unit>) -> Unit =
        { _, _, _, _, _ -> }
}
