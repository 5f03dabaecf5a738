/*
 * An IOException subtype with no message or cause, so only its type carries meaning.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.exceptions

import java.io.IOException

class NoCheckAttemptsContractorException : IOException()
