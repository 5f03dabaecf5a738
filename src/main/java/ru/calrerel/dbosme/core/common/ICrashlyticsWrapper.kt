/*
 * Interface for recording caught exceptions and appending log messages to a crash reporter.
 */
package ru.calrerel.dbosme.core.common

interface ICrashlyticsWrapper {
    fun recordException(throwable: Throwable)
    fun log(message: String)
}
