/*
 * A function object that fetches the account selection sheet launcher by its API class, using the
 * given qualifier and parameters. It returns the launcher as Any for the caller to cast.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.content.ComponentCallbacks
import org.koin.android.ext.android.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi

// Resolves the account selection sheet launcher from Koin on first access.
private class SelectAccountSheetLauncherInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any {
        // No result is stored between calls, so each invoke performs a fresh lookup.
        return callbacks
            .a()
            .c(SelectAccountSheetLauncherApi::class, qualifier, parameters)
    }
}
