/*
 * Ignores every PayrollProjectViewModel interaction it receives, giving a parent callback with no
 * effect. Because it is private, it is visible only inside this file.
 */
package ru.calrerel.dbosme.services.presentation.registry

import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

private object RegistriesContentPreviewPayrollNoop : (PayrollProjectViewModel.Interaction) -> Unit {
    override fun invoke(interaction: PayrollProjectViewModel.Interaction) {
        // Do nothing
    }
}
