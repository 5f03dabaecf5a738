/*
 * Contract for showing an organization picker over a fragment, given the organizations to list and
 * whether it may be dismissed.
 */
package ru.calrerel.dbosme.organizations.api.presentation

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.core.data.model.OrganizationData

interface IOrganizationsDialog {

    fun show(
        fragment: Fragment,
        isDismissible: Boolean,
        organizations: List<OrganizationData>
    )
}
