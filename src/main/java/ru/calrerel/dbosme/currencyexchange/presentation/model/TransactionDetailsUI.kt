/*
 * Bundles transaction info, its ApplType and an optional PDF URL, and derives a PDF file name.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.framework.utils.DateUtil

data class TransactionDetailsUI(
    val info: Info,
    val applType: ApplType,
    val pdfUrl: String? = null
) {
    /**
     * ApplType name plus formatted creation date; any colon, as in a time like 14:30, becomes a
     * hyphen.
     */
    val printFormName = "${applType.name} ${DateUtil.formatDateMonthLetterWithTime(info.createDate)}.pdf"
        .replace(":", "-")
}
