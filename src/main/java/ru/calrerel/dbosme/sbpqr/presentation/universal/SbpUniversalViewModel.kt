/*
 * Holds a fixed list of QR codes as state and turns screen input into one-shot events for the
 * fragment. An item click becomes OnItemClick carrying sheet data, and the phone button becomes
 * OnPhoneClicked. The state never changes after construction.
 */
package ru.calrerel.dbosme.sbpqr.presentation.universal

import androidx.lifecycle.LiveData
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo

class SbpUniversalViewModel(
    private val brandName: String,
    qrCodes: List<QrCodeItemUi>
) : BaseStateViewModel<SbpUniversalViewModel.FixedViewState, BaseAction>(SbpUniversalViewModel.FixedViewState(qrCodes)) {

    /**
     * Only this class can emit, since the outside sees just the read-only LiveData; setting value
     * needs the main thread.
     */
    private val singleEvent = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event> = singleEvent

    /**
     * Builds the sheet data positionally from the item's fields, adding the brand name given at
     * construction and the UNIVERSAL type.
     */
    private fun itemClicked(item: QrCodeItemUi) {
        singleEvent.value = Event.OnItemClick(
            QrCodeSheetInfo(
                item.qrcId,
                item.name,
                item.formattedAccountNum,
                item.formattedAmount,
                brandName,
                QrTypeList.UNIVERSAL,
                item.payload
            )
        )
    }

    fun onViewEvent(viewEvent: ViewEvent) {
        when (viewEvent) {
            is ViewEvent.OnItemClicked -> itemClicked(viewEvent.item)
            ViewEvent.OnPhoneButtonClick -> singleEvent.value = Event.OnPhoneClicked
        }
    }

    data class FixedViewState(
        val list: List<QrCodeItemUi>
    ) : BaseViewState

    /**
     * Every action leaves the state unchanged, so the screen always shows the list passed to the
     * constructor.
     */
    override fun onUpdateState(viewAction: BaseAction): FixedViewState {
        return state
    }

    /**
     * One-shot side effects, consumed by the fragment's renderEvent.
     */
    sealed class Event {
        class OnItemClick(val item: QrCodeSheetInfo) : Event()
        object OnPhoneClicked : Event()
    }

    /**
     * Input sent from the Compose screen into onViewEvent.
     */
    sealed class ViewEvent {
        class OnItemClicked(val item: QrCodeItemUi) : ViewEvent()
        object OnPhoneButtonClick : ViewEvent()
    }
}
