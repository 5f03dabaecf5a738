/*
 * Credit contract status, matched by its lowercase server string.
 */
package ru.calrerel.dbosme.credit.api.domain

enum class Status(val value: String) {
    ACTIVE("active"),
    CLOSED("closed")
}
