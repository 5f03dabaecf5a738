/*
 * Exposes a nullable pair of strings that implementers supply for alerts.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company



/**
 * Для алертов
 */
interface AlertParamsProvider {
    val alertParams: Pair<String, String>?
}
