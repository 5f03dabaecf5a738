package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentVirtualCardProcessingViewModelProvider(
    private val componentCallbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    /**
     * The component must also be a ViewModelStoreOwner, or the cast throws ClassCastException; a
     * missing saved state registry only yields null.
     */
    override fun invoke(): ViewModelOwner {
        val companion = ViewModelOwner.Companion
        val callbacks = this.componentCallbacks
        // The component owns the view model store; its saved state registry is used when it has one.
        return companion.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
    }
}
