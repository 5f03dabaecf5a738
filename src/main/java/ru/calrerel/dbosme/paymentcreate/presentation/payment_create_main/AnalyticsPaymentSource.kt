/*
 * Receives a source string when a payment is created, edited or repeated.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

interface AnalyticsPaymentSource {

    fun createSource(source: String)
    fun editSource(source: String)
    fun repeatSource(source: String)
}
