/*
 * Accepts two strings and an InquiryStatus, the same shape as the cancel-inquiry callback, and
 * ignores all three.
 */
package ru.calrerel.dbosme.credit.mainscreen

import ru.calrerel.dbosme.credit.api.domain.InquiryStatus

internal object InvoicingScreenPreviewStatusNoop : (String, String, InquiryStatus) -> Unit {
    override fun invoke(
        p1: String,
        p2: String,
        p3: InquiryStatus
    ) = Unit

}
