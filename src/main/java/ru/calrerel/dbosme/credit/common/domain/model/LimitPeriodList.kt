/*
 * Wraps the limit periods returned by getLimitPeriodList for a contract.
 */
package ru.calrerel.dbosme.credit.common.domain.model

interface LimitPeriodList {
  val limitPeriodList: List<LimitPeriod>
}
