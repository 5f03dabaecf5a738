/*
 * Nine document states, named in lowercase as written, some with underscores.
 */
package ru.calrerel.dbosme.core.data

enum class DocumentStatus {
    error_send,
    prepared,
    signed,
    sent,
    inwork,
    inprogress,
    finished,
    rejected,
    hold
}
