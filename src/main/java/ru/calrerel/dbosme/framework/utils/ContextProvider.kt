/*
 * Contract for the Context to use right now, available once init has hooked the application.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.Application
import android.content.Context

interface ContextProvider {
    val currentContext: Context

    fun init(application: Application)

}
