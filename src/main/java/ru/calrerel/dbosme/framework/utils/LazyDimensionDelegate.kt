/*
 * A read-only delegate that looks up a dimension resource through the fragment on first read and
 * returns the cached pixel Float after that. Instances come only from the lazyDimension extension,
 * as in "val pad by lazyDimension(id)".
 */
package ru.calrerel.dbosme.framework.utils

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyDimensionDelegate private constructor(@DimenRes val dimenRes: Int, fragment: Fragment) :
    ReadOnlyProperty<Any?, Float> {
    /**
     * Deferring the lookup lets the delegate be declared as a field before the fragment is
     * attached and its resources are reachable.
     */
    private val dimension: Float by lazy { fragment.resources.getDimension(dimenRes) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Float = dimension

    companion object {
        @JvmStatic
        fun Fragment.lazyDimension(@DimenRes dimenRes: Int) =
            LazyDimensionDelegate(dimenRes, this)
    }
}
