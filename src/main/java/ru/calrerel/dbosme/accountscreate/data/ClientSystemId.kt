/*
 * Holds one compile-time string constant, MTSBACK, for use by other code.
 */
package ru.calrerel.dbosme.accountscreate.data

object ClientSystemId {
    const val MTSBACK = "mtsback"
}
