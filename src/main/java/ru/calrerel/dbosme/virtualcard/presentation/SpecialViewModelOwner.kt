/*
 * Builds the ViewModelOwner that Koin needs from a component that also acts as a view model store.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

class SpecialViewModelOwner(
    private val callbacks: ComponentCallbacks,
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // The hard cast throws ClassCastException when callbacks is not a ViewModelStoreOwner; the
        // safe cast yields null when no saved state registry is available.
        return ViewModelOwner.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner,
        )
    }
}
