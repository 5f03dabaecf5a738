package ru.calrerel.dbosme.authorization.api

/**
 * Declares a suspending revoke call that reports its outcome as a Boolean.
 */
interface ILogoutInteractor {

    suspend fun revoke(): Boolean
}
