/*
 * A past-due fine amount tagged with a string type, shaped like PastDueFee.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import java.math.BigDecimal

interface PastDueFine {
  val amount: BigDecimal
  val type: String
}
