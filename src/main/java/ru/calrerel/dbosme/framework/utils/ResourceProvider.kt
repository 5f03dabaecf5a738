/*
 * Fetches strings, formatted strings and string arrays by resource id, so callers depend on this
 * interface instead of a Context.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

interface ResourceProvider {
    fun getString(@StringRes resId: Int): String

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String

    fun getStringArray(@ArrayRes id: Int): Array<String>
}
