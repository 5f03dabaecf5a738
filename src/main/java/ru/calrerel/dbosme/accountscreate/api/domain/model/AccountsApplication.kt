/*
 * An account application, identified by applId, that holds its pending accounts.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface AccountsApplication {

    val applId: String

    val accounts: List<PendingAccount>

}
