/*
 * Three singleton error kinds, connection, validation and general, that carry no data.
 */
package ru.calrerel.dbosme.core.data

sealed class ErrorType {
    object ConnectionError : ErrorType()
    object ValidationError : ErrorType()
    object GeneralError : ErrorType()
}
