/*
 * Declares an exception with no message or cause of its own.
 */
package ru.calrerel.dbosme.paymentqr.domain

class QrParsingException : Exception()
