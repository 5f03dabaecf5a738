/*
 * Downloads the update APK as soon as the view model is created and reports progress as state and
 * the outcome as one-shot events. Each progress step is sent as an UpdateLoading action, which
 * onUpdateState turns into a copy of the state with the new loading value. A finished download
 * emits InstallApk with the file, and a thrown error emits DownloadErrorDialog.
 */
package ru.calrerel.dbosme.appupdate.custom.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appupdate.api.custom.domain.ICustomAppUpdateInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState

/**
 * [BaseStateViewModel] child
 */
class CustomAppUpdateDownloadViewModel(private val interactor: ICustomAppUpdateInteractor) :
    BaseStateViewModel<
            CustomAppUpdateDownloadViewModel.CustomAppUpdateDownloadViewState,
            CustomAppUpdateDownloadViewModel.CustomAppUpdateDownloadAction>(CustomAppUpdateDownloadViewState()) {

    /**
     * Holds one-shot events, so an install or error signal is delivered once rather than replayed
     * as state; the UI reads it through event.
     */
    private val eventData = SingleLiveEvent<CustomAppUpdateDownloadEvent>()

    init {
        downloadApk()
    }

    private fun downloadApk() {
        // Cancels any earlier download coroutine in this scope first, so only one download updates
        // progress at a time.
        viewModelScope.coroutineContext.cancelChildren()
        // The handler built by handlerException calls onDownloadError when the download throws.
        viewModelScope.launch(handlerException { onDownloadError() }) {
            sendAction(CustomAppUpdateDownloadAction.UpdateLoading(LoadingProgress.Indeterminate))
            sendAction(CustomAppUpdateDownloadAction.UpdateLoading(LoadingProgress.Exact(0F)))
            // The callback reports bytes as a fraction, so 512 of 2048 bytes gives Exact(0.25).
            val apkFile = interactor.downloadApk { bytesLoaded: Long, bytesTotal: Long ->
                sendAction(CustomAppUpdateDownloadAction.UpdateLoading(LoadingProgress.Exact(bytesLoaded.toFloat() / bytesTotal)))
            }
            // Reached only when downloadApk returns a file without throwing.
            eventData.value = CustomAppUpdateDownloadEvent.InstallApk(apkFile)
        }
    }

    private fun onDownloadError() {
        eventData.value = CustomAppUpdateDownloadEvent.DownloadErrorDialog
    }

    val event: LiveData<CustomAppUpdateDownloadEvent>
        get() = eventData

    // region State
    data class CustomAppUpdateDownloadViewState(val loading: LoadingProgress? = LoadingProgress.Indeterminate) :
        BaseViewState

    /**
     * The only action kind, UpdateLoading, replaces the loading field and leaves the rest of the
     * state as it was.
     */
    override fun onUpdateState(action: CustomAppUpdateDownloadAction): CustomAppUpdateDownloadViewState {
        return when (action) {
            is CustomAppUpdateDownloadAction.UpdateLoading -> state.copy(loading = action.loading)
        }
    }

    sealed interface CustomAppUpdateDownloadAction : BaseAction {
        class UpdateLoading(val loading: LoadingProgress) : CustomAppUpdateDownloadAction
    }
    // endregion

    // region Event
    sealed class CustomAppUpdateDownloadEvent {
        object DownloadErrorDialog : CustomAppUpdateDownloadEvent()
        class InstallApk(val apkFile: File) : CustomAppUpdateDownloadEvent()
    }
    // endregion

    sealed class LoadingProgress {
        object Indeterminate : LoadingProgress()
        /**
         * Holds loaded bytes divided by total bytes, starting at 0.
         */
        class Exact(val loadingValue: Float) : LoadingProgress()
    }
}
