/*
 * Groups five compile-time string constants so that callers share one spelling of each value
 * instead of repeating the literal text.
 */
package ru.calrerel.dbosme.pdfviewer.analytics

object PdfAnalytics {
    const val PDF_SHOW = "Счет_Лента операций_Квитанция_-_показ"
    const val DRAFTS_DOCUMENTS_RECEIPT_SHOW = "Счет_Черновики_Квитанция_-_показ"
    const val PROGRESS_DOCUMENTS_RECEIPT_SHOW = "Счет_В процессе_Квитанция_-_показ"
    const val REJECTED_DOCUMENTS_RECEIPT_SHOW = "Счет_Отклоненные_Квитанция_-_показ"
    const val DEPOSIT_ACCOUNT_RECEIPT_SHOW = "Депозит_Лента операций_Квитанция_-_показ"
}
