/*
 * Holds a details card's title, whole-number rate and minimum amount.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import java.math.BigDecimal

internal class DetailsCardData(
    val title: String,
    val rate: Int,
    val minAmount: BigDecimal
)
