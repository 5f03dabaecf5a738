/*
 * Read-only message fields, implemented by the Gson-mapped, parcelable Message data class.
 */
package ru.calrerel.dbosme.appeal.api.data

interface IMessage {
    val messageId: String
    val datetime: String
    val subject: String
    val message: String?
    val attach: Int
}
