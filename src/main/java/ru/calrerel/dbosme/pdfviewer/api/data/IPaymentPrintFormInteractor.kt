/*
 * Contract for writing a downloaded print form into a caller-given file.
 */
package ru.calrerel.dbosme.pdfviewer.api.data

import java.io.File

interface IPaymentPrintFormInteractor {
    suspend fun loadPrintForm(fileToWrite: File, callback: (Long, Long) -> Unit): File
}
