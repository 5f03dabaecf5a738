/*
 * Wrapper exposing the remote Configuration of flags and parameters.
 */
package ru.calrerel.dbosme.featuretoggles.api.data

interface MtsToggleConfig {
    val configuration: Configuration
}
