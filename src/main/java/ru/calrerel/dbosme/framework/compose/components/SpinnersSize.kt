/*
 * Three size values, ordered from LARGE down to SMALL.
 */
package ru.calrerel.dbosme.framework.compose.components

enum class SpinnersSize {
    LARGE,
    MEDIUM,
    SMALL
}
