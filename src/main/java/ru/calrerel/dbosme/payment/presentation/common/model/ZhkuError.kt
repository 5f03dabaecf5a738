/*
 * Names which required inputs are missing: identifier, period, or both.
 */
package ru.calrerel.dbosme.payment.presentation.common.model

enum class ZhkuError {
    NO_ID,
    NO_PERIOD,
    NO_ID_AND_PERIOD
}
