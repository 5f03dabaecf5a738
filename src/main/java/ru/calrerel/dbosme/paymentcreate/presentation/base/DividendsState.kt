/*
 * A three-state dividends flag, turned into a nullable Boolean for requests and read back from
 * responses. NONE stands for null both ways.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

enum class DividendsState {
    NONE,
    ON,
    OFF;

    fun getValueForRequest() = when(this) {
        ON -> true
        OFF -> false
        NONE -> null
    }

    companion object {
        fun getValueFromResponse(dividends: Boolean?) = when(dividends) {
            true -> ON
            false -> OFF
            null -> NONE
        }
    }
}
