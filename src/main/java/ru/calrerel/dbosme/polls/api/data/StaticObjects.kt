/*
 * Holds a fixed client system identifier for the polls data layer.
 */
package ru.calrerel.dbosme.polls.api.data

object StaticObjects {
    const val clientSystemId = "dbosme"
}
