/*
 * Read-only contract exposing a list of per-category event count entries.
 */
package ru.calrerel.dbosme.appeal.api.data

interface IEventsInfo {
    val eventsCount: List<IEventsCount>
}
