/*
 * Parses the stored accountsListResponse JSON constant with Gson into an
 * OrganizationAccountListResponse, building a fresh object on each call.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountListResponse
import ru.calrerel.dbosme.mocks.model.accountsListResponse

internal object AccounsMocks {
    fun getAccounts(): OrganizationAccountListResponse {
        return Gson().fromJson(accountsListResponse, OrganizationAccountListResponse::class.java)
    }
}
