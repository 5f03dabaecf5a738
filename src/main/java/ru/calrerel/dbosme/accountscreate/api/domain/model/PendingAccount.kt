/*
 * One account within an application, with its currency code and status.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface PendingAccount {

    val currCode: String

    val status: PendingAccountStatus

}
