/*
 * A credit limit amount valid between two dates, both held as strings.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import java.math.BigDecimal

interface LimitPeriod {
  val endPeriodDate: String
  val limit: BigDecimal
  val startPeriodDate: String
}
