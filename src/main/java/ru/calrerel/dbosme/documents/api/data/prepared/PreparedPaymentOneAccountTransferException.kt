/*
 * Carries no message or cause; the exception's type alone identifies the error.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

class PreparedPaymentOneAccountTransferException : Exception()
