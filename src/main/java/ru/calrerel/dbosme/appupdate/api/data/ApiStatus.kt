/*
 * Known API states, each paired with its lowercase wire string in status.
 */
package ru.calrerel.dbosme.appupdate.api.data

enum class ApiStatus(val status: String) {
    OK("ok"),
    DEPRECATED("deprecated"),
    UNSUPPORTED("unsupported")
}
