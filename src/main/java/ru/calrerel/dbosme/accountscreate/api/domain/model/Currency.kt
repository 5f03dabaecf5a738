/*
 * A currency with a code, a name and an optional short name.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface Currency {
    val code: String
    val name: String
    val shortName: String?
}
