/*
 * A past-due fee amount tagged with a string type.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import java.math.BigDecimal

interface PastDueFee {
  val amount: BigDecimal
  val type: String
}
