/*
 * Marker I/O exception with no message or cause, recognised only by its type.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import java.io.IOException

class SwiftTypeException: IOException()
