/*
 * Receives the outcome of an organization change: Success, or a Failure carrying its error.
 */
package ru.calrerel.dbosme.organizations.api.presentation

import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult

interface IOrganizationChangeCallback {

    fun onOrganizationChanged(result: OrganizationChangeResult)
}
