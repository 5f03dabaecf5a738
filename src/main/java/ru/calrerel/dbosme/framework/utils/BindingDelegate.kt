/*
 * Property delegate that holds a fragment's ViewBinding and drops it when the fragment's view
 * lifecycle is destroyed, so the old view is not kept. A lifecycle observer is registered only
 * while the field is null, that is, on the first assignment for each view. Reading the property
 * before assignment or after destroy throws IllegalArgumentException.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BindingDelegate<T : ViewBinding> : ReadWriteProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = binding
        ?: throw IllegalArgumentException("Required value was null.".toString())


    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        if (binding == null) {
            // Needs the fragment's view lifecycle to exist at assignment time; later assignments
            // for the same view add no second observer.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(BindingDelegateLifecycleObserver())
        }
        binding = value
    }

    inner class BindingDelegateLifecycleObserver : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }
}
