/*
 * Registers Koin factories that build the payment and PDF print-form view models and an external
 * file provider. Both view-model factories destructure three positional parameters: the payment
 * order id, the file name and the external-storage flag. They resolve the download interactor, API
 * and coroutine context from the container. Every binding is a factory, so each resolution builds
 * fresh objects.
 */
package ru.calrerel.dbosme.di.print_form

import android.content.Context
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.storage.ExternalFileProvider
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.pdfviewer.data.PaymentPrintFormInteractor
import ru.calrerel.dbosme.pdfviewer.viewmodel.PaymentPrintFormViewModel
import ru.calrerel.dbosme.pdfviewer.viewmodel.PdfPrintFormViewModel

internal object PrintFormModuleDeclaration : (Module) -> Unit {
    public override fun invoke(module: Module) {
        // Callers must pass exactly these three values in this order, for example parametersOf(id,
        // "form.pdf", true). Here the flag goes to the interactor, not to the download interactor.
        val paymentFactory: Definition<PaymentPrintFormViewModel> = { (paymentOrderId: String, fileName: String, useExternalStorage: Boolean) ->
            // The download interactor for payment forms is always requested without external storage
            val downloadManager: IDownloadFileInteractor = get { parametersOf(false) }
            val coroutineContextProvider: ICoroutineContextProvider = get()
            val mainApi: MainAPI = get()
            val interactor = PaymentPrintFormInteractor(
                mainApi,
                downloadManager,
                coroutineContextProvider,
                paymentOrderId,
                useExternalStorage
            )
            PaymentPrintFormViewModel(
                ExternalFileProvider(get<Context>()),
                interactor,
                fileName
            )
        }
        // The view-model factories create their own ExternalFileProvider instead of resolving this
        // binding.
        val externalFileProviderFactory: Definition<IExternalFileProvider> = {
            ExternalFileProvider(get<Context>())
        }
        // Unlike the payment factory, this one forwards the storage flag to the download
        // interactor resolution.
        val pdfFactory: Definition<PdfPrintFormViewModel> = { (paymentOrderId: String, fileName: String, useExternalStorage: Boolean) ->
            val downloadManager: IDownloadFileInteractor = get { parametersOf(useExternalStorage) }
            PdfPrintFormViewModel(
                ExternalFileProvider(get<Context>()),
                paymentOrderId,
                fileName,
                downloadManager
            )
        }
        module.factory(definition = paymentFactory)
        module.factory(definition = externalFileProviderFactory)
        module.factory(definition = pdfFactory)
    }
}
