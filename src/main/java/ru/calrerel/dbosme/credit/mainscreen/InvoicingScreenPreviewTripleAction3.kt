/*
 * No-op lambda taking two Strings and an InquiryStatus, all ignored.
 */
package ru.calrerel.dbosme.credit.mainscreen

import ru.calrerel.dbosme.credit.api.domain.InquiryStatus

internal val InvoicingScreenPreviewTripleAction3 = { _: String, _: String, _: InquiryStatus -> }
