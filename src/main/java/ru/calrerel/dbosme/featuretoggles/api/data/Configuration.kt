/*
 * Remote configuration shape: optional flag names and optional name-value parameters.
 */
package ru.calrerel.dbosme.featuretoggles.api.data

interface Configuration {
    val flags: List<String>?
    val params: List<Parameter>?
}
