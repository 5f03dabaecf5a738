package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode

/**
 * Unlike the bank search, this takes no result limit, and search may be null.
 */
interface IPaymentCodesRepository {
    /**
     * Пул кодов назначений платежа
     */
    suspend fun fetchPaymentCodes(
        /**
         * Текст для поиска кодов назначений платежа
         */
        search: String?,
    ): List<PaymentCode>
}
