/*
 * One named string parameter from the remote configuration.
 */
package ru.calrerel.dbosme.featuretoggles.api.data

interface Parameter {
    val paramName: String
    val paramValue: String
}
