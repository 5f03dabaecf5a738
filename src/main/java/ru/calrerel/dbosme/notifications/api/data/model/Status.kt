/*
 * Fixed delivery states; toString gives the stored string, so Opened prints opened.
 */
package ru.calrerel.dbosme.notifications.api.data.model

sealed class Status(val status: String) {
    object Received : Status("received")
    object Delivered : Status("delivered")
    object Opened : Status("opened")

    override fun toString(): String = status
}
