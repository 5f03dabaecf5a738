/*
 * Drives a screen that lists one merchant's multiple-use QR codes. It loads them as soon as it is
 * created, maps them to UI items, and turns each result into a view state through sendAction and
 * onUpdateState. Loading, reloading and deletion all run in viewModelScope. A load failure leads
 * to an error state, while a failed deletion brings back the previous list. Navigation and the
 * delete error go out as events, kept apart from the state, and item clicks and the add button
 * reach the view as callbacks held in the loaded-list state.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.mapToUiModel

internal class SbpQrListViewModel(
    private val interactor: ISbpQrInteractor,
    private val merchantInfo: MerchantInfo,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<QrListViewState, QrListAction>(QrListViewState.Loading()) {

    /**
     * Only this class writes events here; the view observes them through eventLiveData.
     */
    private val eventLiveDataSource = SingleLiveEvent<QrListEvent>()
    val eventLiveData: LiveData<QrListEvent>
        get() = eventLiveDataSource

    init {
        // Starting the request at construction means the initial Loading state is followed
        // straight away by a fetch.
        getQrList()
    }

    internal fun addQrCode() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "СБП_QR_C2B_Создание QR-кода_Список статических QR-кодов_Создать многоразовый QR-код_клик"
            )
        )
        eventLiveDataSource.value = QrListEvent.NavigateToNewCode
    }

    internal fun getQrList() {
        // The handler turns any failure in this block into the error state, so the loader does not
        // stay on screen.
        viewModelScope.launch(handlerException(::onQrListLoadError)) {
            sendAction(QrListAction.ShowLoader())
            val list = getQrUiList()
            sendAction(QrListAction.ShowQrList(list))
        }
    }

    /**
     * Used by both the initial load and the refresh after a deletion; the account-number prefix is
     * read from resources on every call.
     */
    private suspend fun getQrUiList() =
        interactor.getQrList(merchantInfo.merchantId, QrTypeList.MULTIPLE)
            .mapToUiModel(prefixForAccountNum = resourceProvider.getString(R.string.sbp_qr_account_num_prefix))

    private fun onDeleteError(list: List<QrCodeItemUi>) {
        sendAction(QrListAction.ShowQrList(list))
        eventLiveDataSource.value = QrListEvent.ShowQrDeleteError
    }

    internal fun onItemClicked(itemUi: QrCodeItemUi) {
        eventLiveDataSource.value = QrListEvent.OnItemClick(
            item = QrCodeSheetInfo(
                qrcId = itemUi.qrcId,
                name = itemUi.name,
                accountNum = itemUi.formattedAccountNum,
                amount = itemUi.formattedAmount,
                brandName = merchantInfo.brandName,
                qrTypeList = QrTypeList.MULTIPLE,
                payload = itemUi.payload,
            )
        )
    }

    internal fun onQrListLoadError(error: BaseStateViewModel.Error) {
        sendAction(
            QrListAction.ShowError(
                type = error.toErrorScreenType()
            )
        )
    }

    fun deleteQr(qrcId: String) {
        // Deletion expects a loaded list to be shown, since any other state fails this cast; the
        // captured list is what gets restored on failure.
        val state = this.state as QrListViewState.LoadedList

        // отменяем текущие запросы в корутине ViewModel
        viewModelScope.coroutineContext.cancelChildren()

        // If deletion or the reload fails, the list captured before deleting is shown again and a
        // delete-error event is sent.
        viewModelScope.launch(handlerException { onDeleteError(state.list) }) {
            sendAction(
                QrListAction.ShowLoader(
                    resourceProvider.getString(
                        R.string.sbp_qr_multiple_delete_loading_title
                    )
                )
            )
            interactor.deleteQr(qrcId = qrcId)
            // The list is fetched again instead of dropping the item locally, so it matches what
            // the interactor now returns.
            val list = getQrUiList()
            sendAction(QrListAction.ShowQrList(list))
        }
    }

    fun onInternetRestored() {
        // Only an error screen triggers a reload; a loading or loaded screen is left as it is.
        if (state is QrListViewState.Error) {
            getQrList()
        }
    }

    /**
     * Each action produces a new state, and the loaded and error states carry method references
     * that the view calls back into.
     */
    override fun onUpdateState(viewAction: QrListAction): QrListViewState {
        return when (viewAction) {
            is QrListAction.ShowLoader -> {
                QrListViewState.Loading(description = viewAction.description)
            }

            is QrListAction.ShowQrList -> QrListViewState.LoadedList(
                list = viewAction.list,
                onItemClicked = ::onItemClicked,
                addQrCode = ::addQrCode,
            )

            is QrListAction.ShowError -> QrListViewState.Error(
                type = viewAction.type,
                repeatLoading = ::getQrList,
            )
        }
    }
}
