/*
 * Groups a client's credits with their inquiries; inquiryList may be null, while creditList may
 * not.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement

interface CreditList {
  val inquiryList: List<InquiryListElement>?
  val creditList: List<CreditListElement>
}
