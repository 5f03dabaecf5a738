/*
 * Supplies the view model owner for the holder, which serves as its store and, when it supports
 * it, its saved-state registry.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

private class ViewModelScopeProvider(
    private val holder: ComponentCallbacks,
) : () -> ViewModelOwner {
    /**
     * The store cast is a hard cast, so a holder that is not a ViewModelStoreOwner throws
     * ClassCastException, while the saved-state cast gives null instead.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(
            holder as ViewModelStoreOwner,
            holder as? SavedStateRegistryOwner
        )
}
