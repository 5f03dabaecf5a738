/*
 * Fetches the policy PDF into the downloads directory and starts as soon as the view model is
 * built. loadPolicy hands the base class's retryPrintForm an error callback that sends an
 * analytics event, plus a download block. The event is named for network or other failures and
 * carries the URL and an error description. provideError then picks the fallback: SSO errors
 * become an on-screen message, and any other error switches to a bundled asset with the download's
 * file name.
 */
package ru.calrerel.dbosme.privacypolicy.presentation

import androidx.lifecycle.LifecycleObserver

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.pdfviewer.viewmodel.BasePrintViewModel

class PrivacyPolicyViewModel(
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val externalFileProvider: IExternalFileProvider,
    private val analyticsSender: IAnalyticsSender
) : BasePrintViewModel(), LifecycleObserver {

    companion object {
        private const val POLICY_FILE_NAME = "pk_soglasie.pdf"
        private const val APP_LAUNCH_PRIVACY_POLICY_URL =
            "https://docs.example/upload/static/documents/$POLICY_FILE_NAME"
    }

    init {
        // Loading starts at construction, so the first state needs no request from the fragment.
        // Retry and reconnect in the fragment call loadPolicy again.
        loadPolicy()
    }

    fun loadPolicy() {
        // The download callback ignores both of its arguments, and a null file from the downloads
        // directory throws inside loadFile.
        retryPrintForm(
            onErrorCallback = {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        eventName = when (it) {
                            is BaseStateViewModel.Error.NetworkError -> "-_Ошибка_-_Тарелка нет интернета_показ"
                            else -> "-_Ошибка_-_Грустный смайл с ошибкой загрузки_показ"
                        },
                        params = mapOf(
                            "Метод, который дергался" to APP_LAUNCH_PRIVACY_POLICY_URL,
                            "Текст и номер ошибки" to (
                            when (it) {
                                // NetworkError is matched by equality rather than by type, unlike
                                // the other branches, which read fields of their instances.
                                BaseStateViewModel.Error.NetworkError -> "NetworkError"
                                is BaseStateViewModel.Error.BusinessError -> "BusinessError: ${it.message}, ${it.code}"
                                is BaseStateViewModel.Error.SsoError -> "SsoError: ${it.message}"
                                is BaseStateViewModel.Error.UnknownError -> "UnknownError: ${it.throwable.message}, ${it.throwable.cause}"
                            }
                            ).exhaustive

                        )
                    )
                )
            },
            loadFile = {
                downloadFileInteractor.downloadFile(
                    { _, _ -> },
                    url = APP_LAUNCH_PRIVACY_POLICY_URL,
                    fileToWrite = externalFileProvider.getFileInDownloadsDirectory(POLICY_FILE_NAME)!!
                )
            }
        )
    }

    private fun loadLocalPolicy(){
        // Uses the same name as the download target, so the bundled copy must ship under that
        // asset name.
        sendAction(BasePrintViewModel.Action.Asset(POLICY_FILE_NAME))
    }

    override fun provideError(error: BaseStateViewModel.Error) {
        // Only SsoError shows its message, or an empty string when the message is null. Network,
        // business and unknown errors all load the local asset, so a policy is still shown
        // offline.
        when(error) {
            is BaseStateViewModel.Error.SsoError -> {
                sendAction(BasePrintViewModel.Action.Error(message = error.message.orEmpty()))
            }
            else -> loadLocalPolicy()
        }
    }
}
