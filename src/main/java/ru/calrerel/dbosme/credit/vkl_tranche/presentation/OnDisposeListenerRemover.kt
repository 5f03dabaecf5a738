/*
 * Cleanup result for a Compose DisposableEffect that unregisters a global-layout listener from a
 * view when the effect leaves composition.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class OnDisposeListenerRemover(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Only the same listener object that was registered is removed.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
