/*
 * Builds the Koin ViewModelOwner for the deposit view model from the given component. The
 * component is used as its ViewModelStoreOwner and also as its SavedStateRegistryOwner when it is
 * one.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

class DepositCreateViewModelOwner(
    private val callbacks: ComponentCallbacks,
) : Lambda<ViewModelOwner>(0), () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // The first cast is hard and throws without a view model store; the second is optional and
        // gives null instead.
        return ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
    }
}
