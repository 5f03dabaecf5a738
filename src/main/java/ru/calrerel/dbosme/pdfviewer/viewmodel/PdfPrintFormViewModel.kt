/*
 * Downloads a PDF from a URL into a named downloads-directory file when the view model is created,
 * reusing the base loading flow. An HTTP 404 is not handled by the base error handling but turned
 * into its own not-found state.
 */
package ru.calrerel.dbosme.pdfviewer.viewmodel

import androidx.databinding.ObservableBoolean
import retrofit2.HttpException
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

class PdfPrintFormViewModel(private val externalFileProvider: IExternalFileProvider,
                            private val url: String,
                            private val fileName: String,
                            private val downloadFileInteractor: IDownloadFileInteractor)
    : BasePrintViewModel() {

    private val isHttpNotFoundError: ObservableBoolean = ObservableBoolean(false)

    init {
        retryPdfPrintForm()
    }

    fun isHttpNotFoundError() = isHttpNotFoundError

    override fun provideError(e: Error) {
        // Only an UnknownError wrapping a Retrofit HttpException with code 404 becomes
        // PageNotFound; every other error, including other HTTP codes, takes the base mapping.
        if (e is Error.UnknownError) {
            val cause = e.throwable
            if (cause is HttpException && cause.code() == 404) {
                sendAction(Action.PageNotFound)
                return
            }
        }
        super.provideError(e)

    }

    fun retryPdfPrintForm() {
        // The !! throws synchronously, before retryPrintForm launches, if no file is returned.
        val fileInDownloadsDirectory = externalFileProvider.getFileInDownloadsDirectory(fileName)!!
        retryPrintForm(loadFile = {
            downloadFileInteractor.downloadFile(this::onLoading, fileInDownloadsDirectory, url)
        })
    }

    override fun onUpdateState(viewAction: Action) = when (viewAction) {
        is Action.PageNotFound -> state.copy(progress = false, screenError = ScreenError.NONE,
                isHttpNotFoundError = true, file = null)
        else -> super.onUpdateState(viewAction)
    }
}
