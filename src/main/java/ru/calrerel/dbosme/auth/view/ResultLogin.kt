/*
 * Models a login outcome as either success or an error carrying its throwable.
 */
package ru.calrerel.dbosme.auth.view

sealed class ResultLogin {

    object Success : ResultLogin()
    data class Error(val throwable: Throwable) : ResultLogin()
}
