package ru.calrerel.dbosme.bill.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

internal class BillListFragmentViewModelOwnerProvider : () -> org.koin.androidx.viewmodel.a {

    private val thisViewModel: ComponentCallbacks

    constructor(thisViewModel: ComponentCallbacks) {
        this.thisViewModel = thisViewModel
    }

    public override fun invoke(): org.koin.androidx.viewmodel.a {
        // The cast throws ClassCastException unless the callbacks object is a ViewModelStoreOwner,
        // while a missing SavedStateRegistryOwner only passes null.
        return org.koin.androidx.viewmodel.a.c.a(
            thisViewModel as ViewModelStoreOwner,
            thisViewModel as? SavedStateRegistryOwner,
        )
    }
}
