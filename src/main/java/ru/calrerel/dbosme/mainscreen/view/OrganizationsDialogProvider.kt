/*
 * Defers resolution of the organizations dialog until invoked, then fetches it from the Koin
 * container tied to the callbacks, with the optional qualifier and parameter definition.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationsDialog

class OrganizationsDialogProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IOrganizationsDialog {

    override fun invoke(): IOrganizationsDialog = callbacks.getKoin().get(IOrganizationsDialog::class, qualifier, parameters)

}
