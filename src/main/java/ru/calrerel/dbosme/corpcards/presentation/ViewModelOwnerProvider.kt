package ru.calrerel.dbosme.corpcards.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

/* Builds the Koin view model owner from the component, with its saved state registry when it has one */
class ViewModelOwnerProvider(private val thisViewModel: ComponentCallbacks) : () -> org.koin.androidx.viewmodel.a {
  override fun invoke(): org.koin.androidx.viewmodel.a {
    // The component must be a ViewModelStoreOwner or this throws; lacking a saved state registry
    // just passes null.
    return org.koin.androidx.viewmodel.a.c.a(thisViewModel as ViewModelStoreOwner,
        thisViewModel as? SavedStateRegistryOwner)
  }
}
