/*
 * Sign result that carries an optional application id.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface SignResponse {
    val applId: String?
}
