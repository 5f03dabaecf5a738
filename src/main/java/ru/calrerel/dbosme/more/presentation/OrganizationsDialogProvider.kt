/*
 * Resolves an IOrganizationsDialog from the Koin container reachable through the given component
 * callbacks. It passes the optional qualifier and parameters, and looks the dialog up again on
 * every invoke.
 */
package ru.calrerel.dbosme.more.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationsDialog

class OrganizationsDialogProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IOrganizationsDialog {
    override fun invoke(): IOrganizationsDialog =
        callbacks.getKoin().get(IOrganizationsDialog::class, qualifier, parameters)
}
