/*
 * Repository contract that loads an organization's accounts as a plain list.
 */
package ru.calrerel.dbosme.accounts.api.data

interface IAccountsRepository {

    suspend fun getAccounts(organizationId: String): List<OrganizationAccountResponse>

}
