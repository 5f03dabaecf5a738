package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.material.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.n
import androidx.compose.ui.Modifier

/**
 * The content is emitted only for states other than StartInfo.
 */
private class SbpRegistrationScreenContent(
    private val state: SbpRegistrationViewModel.ViewState,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?
) : Function3<Modifier, Composer, Int, Unit> {
    override fun invoke(innerPadding: Modifier, composer: Composer, changed: Int) {
        // Recompute the change flags for the modifier argument
        val modifier = if ((changed and 14) == 0) {
            val innerPaddingChanged = composer.S(innerPadding)
            // Marks innerPadding as changed (4) or unchanged (2). For example, changed = 0 with a
            // new innerPadding gives 4.
            changed or if (innerPaddingChanged) 4 else 2
        } else changed

        // Mask 91 keeps two 3-bit groups. The value 18 means both groups hold 2, the unchanged
        // value.
        if ((modifier and 91) == 18 && composer.i()) {
            composer.K()
        } else {
            if (n.G()) {
                n.S(
                    -296313059,
                    modifier,
                    -1,
                    "ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationScreen.<anonymous>.<anonymous> (SbpRegistrationScreen.kt:101)",
                )
            }
            if (state !is SbpRegistrationViewModel.ViewState.StartInfo) {
                // Moves the first flag group up by three bits and adds 24576. For example, 4
                // becomes 32, which gives 24608.
                f1.a(
                    BackPressedAction(onBackPressedDispatcher),
                    innerPadding,
                    false,
                    null,
                    `ComposableSingletons$SbpRegistrationScreenKt`.`lambda-1`,
                    composer,
                    ((modifier shl 3) and 112) or 24576,
                    12,
                )
            }
            if (n.G()) {
                n.R()
            }
        }
    }
}
