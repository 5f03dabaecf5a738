/*
 * Enum that wraps the lowercase wire strings "in" and "out".
 */
package ru.calrerel.dbosme.appeal.api.data

enum class MessageType(val value: String) {
    IN("in"),
    OUT("out")
}
