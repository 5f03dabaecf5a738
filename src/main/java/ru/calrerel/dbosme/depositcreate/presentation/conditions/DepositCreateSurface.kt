/*
 * Wraps the deposit-creation content in a Material Surface coloured with the theme's
 * colorNeutral800. The content goes through composableLambda under the same key that
 * DepositCreateScreenContent uses for its trace event, and it is tracked, so Compose can restart
 * it on its own.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

internal class DepositCreateSurface(
    private val fragment: DepositCreateFragment,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as the content lambda: with unchanged inputs and skipping allowed,
        // neither the surface nor its content is emitted again.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(952748440, changed, -1, "ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositCreateFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (DepositCreateFragment.kt:180)")
            }
            // A new DepositCreateScreenContent is built on each call; composableLambda remembers
            // one lambda at this position and updates it with the new instance.
            Surface(color = MaterialTheme.colors.colorNeutral800, content = composableLambda(composer, -1291267108, true, DepositCreateScreenContent(fragment)))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
