/*
 * Read-only contract for one event category's code, name and integer counters.
 */
package ru.calrerel.dbosme.appeal.api.data

interface IEventsCount {
    val code: String
    val name: String
    val num: Int
    val total: Int
    val unread: Int
}
