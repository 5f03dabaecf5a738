/*
 * Sealed outcome of an organization change, so a when over it needs only Success and Failure.
 */
package ru.calrerel.dbosme.organizations.api.presentation.model

sealed interface OrganizationChangeResult {

    object Success : OrganizationChangeResult

    class Failure(val error: Throwable) : OrganizationChangeResult
}
