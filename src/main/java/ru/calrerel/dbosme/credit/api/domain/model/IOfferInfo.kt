/*
 * Describes one credit offer: its colours, image texts and description, its minimum rate, its sum
 * range, its terms, its priority and its boolean flags.
 */
package ru.calrerel.dbosme.credit.api.domain.model

import java.math.BigDecimal

interface IOfferInfo {
    val product: String

    val offerId: String

    val activeColorCode: String

    val passiveColorCode: String

    val minRate: BigDecimal

    val minSum: BigDecimal

    val maxSum: BigDecimal

    val imageTitle: String

    val imageText: String

    val description: String

    val terms: List<String>

    val priority: Int

    val isFa: Boolean

    val isSuitable: Boolean

    val collateral: Boolean

    val guarantee: Boolean

    val signing: Boolean
}
