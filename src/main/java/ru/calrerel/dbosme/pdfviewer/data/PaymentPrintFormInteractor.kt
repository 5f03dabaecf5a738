/*
 * Downloads a document's print form into a caller-supplied file on the IO context. A constructor
 * flag decides where the URL path comes from. Either PdfApi exports the document and its returned
 * URL is used, or documentId itself is taken as that path. The full address is then passed to the
 * download interactor, together with the progress callback.
 */
package ru.calrerel.dbosme.pdfviewer.data

import java.io.File

import kotlinx.coroutines.withContext

import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.pdfviewer.api.data.IPaymentPrintFormInteractor
import ru.calrerel.dbosme.pdfviewer.network.PdfApi
import ru.calrerel.dbosme.pdfviewer.network.PrintFormRequest

class PaymentPrintFormInteractor(
    private val mainAPI: PdfApi,
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val coroutineContextProvider: ICoroutineContextProvider,
    private val documentId: String,
    private val shouldFetchUrlByUuid: Boolean
) : IPaymentPrintFormInteractor {

    override suspend fun loadPrintForm(fileToWrite: File, callback: (Long, Long) -> Unit): File =
        withContext(coroutineContextProvider.IO) {
            // When the flag is false, documentId must already be a path fragment that is valid
            // after "/entity-print/".
            val url = if (shouldFetchUrlByUuid) {
                mainAPI.exportPrintFormAsync(
                    request = PrintFormRequest(documentId)
                ).exportResult.url
            } else {
                documentId
            }
            downloadFileInteractor.downloadFile(
                callback,
                fileToWrite,
                System.getProperty("api.bank.example", "https://api.bank.example") + "/entity-print/$url"
            )
        }
}
