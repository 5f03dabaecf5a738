/*
 * An Exception subclass that carries no message, cause or extra fields.
 */
package ru.calrerel.dbosme.creditbid.model

class CreditBidOfdInputException: Exception()
