package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import kotlin.k

/**
 * Для алертов
 */
interface AlertParamsProvider {
    /**
     * Nullable, so an implementer may expose no alert parameters.
     */
    val alertParams: k?
}
