/*
 * Declares an internal exception with no message or cause, visible only inside this module.
 */
package ru.calrerel.dbosme.documents.exceptions

internal class RepeatImpossibleException : Exception()
