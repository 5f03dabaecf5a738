/*
 * Contract for exchanging a received authorization code for tokens.
 */
package ru.calrerel.dbosme.auth.view

interface AuthorizationProcess {
    fun tokenExchange(code: String)
}
