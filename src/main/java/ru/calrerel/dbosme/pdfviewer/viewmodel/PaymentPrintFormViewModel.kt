/*
 * Loads a payment print form into a downloads-directory file as soon as the view model is created,
 * using the base class's loading, progress and error flow.
 */
package ru.calrerel.dbosme.pdfviewer.viewmodel

import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.pdfviewer.api.data.IPaymentPrintFormInteractor

class PaymentPrintFormViewModel(private val externalFileProvider: IExternalFileProvider,
                                private val printFormInteractor: IPaymentPrintFormInteractor,
                                private val fileName: String? = null)
    : BasePrintViewModel() {
    init {
        retryPaymentPrintForm()
    }

    fun retryPaymentPrintForm() {
        // Without a given name the file is printForm.pdf; the !! runs before the coroutine starts,
        // so a null file throws here rather than reaching provideError.
        val fileInDownloadsDirectory = externalFileProvider.getFileInDownloadsDirectory(fileName
                ?: FILE_NAME)!!
        retryPrintForm(loadFile = {
            printFormInteractor.loadPrintForm(fileInDownloadsDirectory, this::onLoading)
        })
    }

    companion object {
        private const val FILE_NAME = "printForm.pdf"
    }
}
