/*
 * Enum of three colour constants: RED, YELLOW and GREEN. It has no fields or behaviour.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

enum class AverageRateValues {
    RED,
    YELLOW,
    GREEN
}
