/*
 * Read-only view of an account in an issue check result, holding its number, a BigDecimal amount,
 * currency and type title.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

import java.math.BigDecimal

interface AvailableAccount {
    val accountNumber: String
    val amount: BigDecimal
    val currency: String
    val typeTitle: String
}
