/*
 * Drives a credit application screen: its view state changes only through CreditBidAction values
 * reduced in onUpdateState, and one-off outcomes reach the screen through the event field. The
 * user edits the amount and term and can switch on an optional list of OFD entries. That list is
 * loaded once from IOfdInteractor and cached in loadedOfdList. Submitting validates the amount,
 * saves the bid, polls the status interactor until a final status arrives or the attempts run out,
 * and sends an APPLICATION_SEND or APPLICATION_ERROR reaction. Selection flags live on the cached
 * OfdEntity objects themselves, so each list change is followed by an action that republishes the
 * list into state.
 */
package ru.calrerel.dbosme.creditbid.presentation

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import java.math.BigDecimal

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.creditbid.analytics.AnalyticsConstants
import ru.calrerel.dbosme.creditbid.api.domain.CreditBidStatus
import ru.calrerel.dbosme.creditbid.api.domain.CreditBidStatusObject
import ru.calrerel.dbosme.creditbid.api.domain.ICreditBidEvents
import ru.calrerel.dbosme.creditbid.api.domain.ICreditBidInteractor
import ru.calrerel.dbosme.creditbid.api.domain.IOfdInteractor
import ru.calrerel.dbosme.creditbid.domain.IAmountRangeValidator
import ru.calrerel.dbosme.creditbid.model.CreditBidOfdInputException
import ru.calrerel.dbosme.creditbid.model.OfdEntity
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/**
 * incomingReaction may be null and is passed unchanged to both reaction calls, on success and on
 * error.
 */
internal class CreditBidViewModel(
    private val ofdInteractor: IOfdInteractor,
    private val creditBidInteractor: ICreditBidInteractor,
    private val eventsCategoryInteractor: ICreditBidEvents,
    private val rangeValidator: IAmountRangeValidator,
    private val analyticsSender: IAnalyticsSender,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
) : BaseStateViewModel<CreditBidViewModel.CreditBidViewState, CreditBidViewModel.CreditBidAction>(CreditBidViewState()) {

    /**
     * Cache of OFD entries from the last successful load. Its entities are mutated in place by
     * selectOfd and showOdfList, and only the ids of selected entries go into the save, error and
     * analytics payloads. An empty list means nothing is loaded yet, which makes showOdfList start
     * a load.
     */
    private var loadedOfdList: List<OfdEntity> = emptyList()

    val event: SingleLiveEvent<CreditBidEvents> = SingleLiveEvent()

    init {
        // A display analytics event is sent once per view model instance, at construction.
        analyticsSender.sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Заявка на кредит_-_показ"))
    }

    fun onAboutClicked() = analyticsSender
        .sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Заявка на кредит_О кредите_клик"))

    fun onCloseClicked() = analyticsSender
        .sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Заявка на кредит_Закрыть_клик"))

    fun onOfdAgreementClicked() = analyticsSender
        .sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Заявка на кредит_Согласие ОФД_клик"))

    /**
     * The text is stored only while the OFD block is Loaded; in any other state onUpdateState
     * keeps the old state and the input is dropped.
     */
    fun onOfdOtherInputChanged(text: String?) = sendAction(CreditBidAction.UpdateOfdOtherText(text))

    /**
     * Each edit also clears the amount error; validation runs again only on submit or an explicit
     * validateCreditAmount call.
     */
    fun onSumChanged(amount: String?) {
        sendAction(CreditBidAction.UpdateCreditAmount(amount))
    }

    fun saveRequest(accountNumber: String) {
        // Analytics go out before validation, so a click with an out-of-range amount is still
        // recorded.
        sendSaveAnalyticsEvent()
        // An invalid amount stops here with the error flag already set by validateCreditAmount,
        // and no coroutine is launched.
        if (!validateCreditAmount()) return

        // onSaveError is given as the handler for failures inside this coroutine, including those
        // from saveBid, and it clears the loader itself.
        viewModelScope.launch(handlerException(::onSaveError)) {
            sendAction(CreditBidAction.UpdateCreditSendLoader(true))
            // A Loaded OFD state means the user opted into OFD conditions: whether it is null
            // becomes ofdConditionsSelected, and the free-text value is sent only when non-empty,
            // otherwise null.
            val selectedInputOfd = (state.ofdState as? OfdState.Loaded)
            creditBidInteractor.saveBid(
                accountNumber = accountNumber,
                amount = BigDecimal(DigitsUtil.deleteFormat(state.amount)),
                month = state.term.value,
                ofdList = ArrayList(loadedOfdList.filter { it.isSelected }.map { it.id }),
                ofdOther = selectedInputOfd?.otherOfdInputValue?.takeIf { it.isNotEmpty() },
                ofdConditionsSelected = selectedInputOfd != null,
                ofdOtherConditionsSelected = selectedInputOfd?.isOtherOfdInputVisible() ?: false
            )
            // Poll the bid status up to 5 times, 3 seconds apart
            var counter = 5
            // Set for any final status, rejected or error included, not only success; it records
            // that polling already emitted an event.
            var isSuccess = false
            while (counter > 0) {
                val statusObject = checkCreditBidStatus()
                // A null status object falls into the else branch, the same as a pending status.
                when (statusObject?.status) {
                    CreditBidStatus.CREDIT_BID_SENT -> {
                        event.value = CreditBidEvents.ShowCreditSaveSuccess
                        isSuccess = true
                        counter = 0
                    }
                    CreditBidStatus.CREDIT_BID_REJECTED,
                    CreditBidStatus.CREDIT_BID_ERROR -> {
                        event.value = CreditBidEvents.ShowCreditSaveBusinessError
                        isSuccess = true
                        counter = 0
                    }
                    else -> {
                        // The delay also follows the last failed check, so five pending results
                        // take about 15 seconds (5 × 3000 ms) before the loop ends.
                        delay(3000L)
                        counter--
                    }
                }
            }
            // Reached only when every attempt returned a non-final status, so the screen gets the
            // submitted values together with the in-progress event.
            if (!isSuccess) {
                event.value = CreditBidEvents.CreditSaveProcess(
                    amount = BigDecimal(DigitsUtil.deleteFormat(state.amount)),
                    month = state.term.value,
                    ofdList = ArrayList(loadedOfdList.filter { it.isSelected }.map { it.id }),
                    ofdOther = (state.ofdState as? OfdState.Loaded)?.otherOfdInputValue.takeIf { it?.isNotEmpty() == true }
                )
            }
            // The APPLICATION_SEND reaction is sent after polling ends, whichever event was
            // emitted.
            launchWithIgnoreException {
                reactionInteractor.sendIncomingReaction(
                    parametersIn = incomingReaction,
                    reactionType = ReactionType.APPLICATION_SEND,
                )
            }
            // Because showOfdError defaults to false, clearing the loader here also resets
            // hasOfdError.
            sendAction(CreditBidAction.UpdateCreditSendLoader(showLoader = false))
        }
    }

    /**
     * Mutates the cached entity, then UpdateOfdSelection republishes the list and clears the OFD
     * error. position must be a valid index into loadedOfdList.
     */
    fun selectOfd(checked: Boolean, position: Int) {
        loadedOfdList[position].isSelected = checked
        sendAction(CreditBidAction.UpdateOfdSelection)
    }

    fun setTerm(position: Int) {
        // Maps a picker position to a term: position 2 gives ThirtySixMonths, which is sent as 36
        // months. An unknown position changes nothing.
        CreditTerm.values()
            .firstOrNull { it.position == position }
            ?.let { sendAction(CreditBidAction.UpdateCreditTerm(it)) }
    }

    fun showOdfList(show: Boolean) {
        // Hiding cancels a load still in flight and clears selections. Showing reuses the cached
        // list with its selections reset, or starts a load when nothing is cached.
        when {
            !show -> {
                compositeJob.cancelAll()
                loadedOfdList.forEach { it.isSelected = false }
                sendAction(CreditBidAction.HideOfdList)
            }
            loadedOfdList.isNotEmpty() -> {
                loadedOfdList.forEach { it.isSelected = false }
                sendAction(CreditBidAction.ShowOfdList)
            }
            else -> loadOdfList()
        }
    }

    /**
     * Returns true when the parsed amount lies in the validator's range and sets the error flag to
     * the opposite. The BigDecimal constructor throws if the text it gets is not a number.
     */
    fun validateCreditAmount(): Boolean {
        val creditAmount = BigDecimal(DigitsUtil.deleteFormat(state.amount))
        val result = rangeValidator.containsInRange(value = creditAmount)
        sendAction(CreditBidAction.UpdateCreditAmountError(!result))
        return result
    }

    /**
     * Builds the next state from the current one and an action. The OFD edit actions change
     * ofdState only while it is Loaded, and they reuse the loadedOfdList reference itself.
     */
    override fun onUpdateState(viewAction: CreditBidAction): CreditBidViewState {
        val selectedInputOfd = (state.ofdState as? OfdState.Loaded)
        return when (viewAction) {
            is CreditBidAction.UpdateCreditAmountError -> state.copy(showAmountError = viewAction.showError)
            is CreditBidAction.UpdateCreditAmount -> state.copy(
                amount = viewAction.newAmount,
                showAmountError = false
            )
            is CreditBidAction.UpdateCreditTerm -> state.copy(term = viewAction.newTerm)
            is CreditBidAction.UpdateCreditSendLoader -> state.copy(
                isLoading = viewAction.showLoader,
                ofdState = selectedInputOfd?.copy(hasOfdError = viewAction.showOfdError) ?: state.ofdState
            )
            // The list is the same mutated cache, but the copy still yields a new state object
            // carrying the current selections.
            CreditBidAction.UpdateOfdSelection -> state.copy(
                ofdState = selectedInputOfd?.copy(
                    list = loadedOfdList,
                    hasOfdError = false,
                ) ?: state.ofdState
            )
            is CreditBidAction.UpdateOfdOtherText -> state.copy(
                ofdState = selectedInputOfd?.copy(
                    otherOfdInputValue = viewAction.newOfdInputValue,
                    hasOfdError = false,
                ) ?: state.ofdState
            )
            // Hiding drops the whole Loaded state, including typed other-OFD text and the error
            // flag.
            CreditBidAction.HideOfdList -> state.copy(ofdState = OfdState.Disabled)
            CreditBidAction.ShowOfdList -> state.copy(ofdState = OfdState.Loaded(list = loadedOfdList))
            CreditBidAction.ShowOfdLoading -> state.copy(ofdState = OfdState.LoadingList)
        }.exhaustive
    }

    private suspend fun checkCreditBidStatus(): CreditBidStatusObject? =
        eventsCategoryInteractor.checkStatusCredit(onlyNew = false)

    private fun loadOdfList() {
        // The job is added to compositeJob so that hiding the list can cancel it; errors go to
        // onOfdLoadError.
        compositeJob.add(viewModelScope.launch(handlerException(::onOfdLoadError)) {
            sendAction(CreditBidAction.ShowOfdLoading)
            // Each loaded item is mapped to an OfdEntity from its title and id, replacing any
            // earlier cache.
            loadedOfdList = ofdInteractor.loadOfd().listOfd.map {
                OfdEntity(
                    name = it.title,
                    id = it.id,
                )
            }
            sendAction(CreditBidAction.ShowOfdList)
        })
    }

    /**
     * Every error type returns the OFD block to Disabled; the only difference is which dialog
     * event is emitted, network or general.
     */
    private fun onOfdLoadError(error: Error) {
        when (error) {
            Error.NetworkError -> {
                event.value = CreditBidEvents.ShowNetworkErrorDialog
                sendAction(CreditBidAction.HideOfdList)
            }
            is Error.SsoError,
            is Error.BusinessError,
            is Error.UnknownError -> {
                event.value = CreditBidEvents.ShowOfdLoadGeneralError
                sendAction(CreditBidAction.HideOfdList)
            }
        }.exhaustive
    }

    private fun onSaveError(error: Error) {
        // An APPLICATION_ERROR reaction is sent for every save failure, before the error is
        // classified.
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(
                parametersIn = incomingReaction,
                reactionType = ReactionType.APPLICATION_ERROR,
            )
        }
        // Only UnknownError carries a throwable. A CreditBidOfdInputException inside it is shown
        // inline on the OFD block rather than as a dialog.
        val th = (error as? Error.UnknownError)?.throwable
        when (error) {
            Error.NetworkError,
            is Error.SsoError,
            is Error.UnknownError -> {
                val ofdListState = (state.ofdState as? OfdState.Loaded)
                // For the OFD input case no event is emitted; the loader action below raises
                // hasOfdError instead.
                if (th is CreditBidOfdInputException) Unit else {
                    event.value = CreditBidEvents.CreditSaveGeneralError(
                        amount = BigDecimal(DigitsUtil.deleteFormat(state.amount)),
                        month = state.term.value,
                        ofdList = ArrayList(loadedOfdList.filter { it.isSelected }.map { it.id }),
                        ofdOther = ofdListState?.otherOfdInputValue.takeIf { it?.isNotEmpty() == true },
                        ofdConditionsSelected = ofdListState != null,
                        ofdOtherConditionsSelected = ofdListState?.isOtherOfdInputVisible() ?: false
                    )
                }
            }
            is Error.BusinessError -> {
                event.value = CreditBidEvents.ShowCreditSaveBusinessError
            }
        }.exhaustive
        // Always clears the loader. showOfdError is true only for the OFD input exception and
        // takes effect only while ofdState is Loaded.
        sendAction(CreditBidAction.UpdateCreditSendLoader(showLoader = false, showOfdError = th is CreditBidOfdInputException))
    }

    private fun sendSaveAnalyticsEvent() {
        // The mapper may return null, in which case no analytics event is sent.
        val analyticsEvent = AnalyticsConstants.mapSendClickEvent(
            month = state.term.value,
            amount = state.amount,
            ofdList = loadedOfdList
        )
        if (analyticsEvent != null) analyticsSender.sendEvent(analyticsEvent)
    }

    /**
     * Defaults: 24 months, an amount of 500000 held as text, no amount error, OFD disabled and no
     * loader.
     */
    data class CreditBidViewState(
        val term: CreditTerm = CreditTerm.TwentyFourMonths,
        val amount: String? = INITIAL_CREDIT_AMOUNT,
        val showAmountError: Boolean = false,
        val ofdState: OfdState = OfdState.Disabled,
        val isLoading: Boolean = false,
    ) : BaseViewState

    /**
     * Disabled and LoadingList hold no data; Loaded keeps the list, the other-OFD text and the OFD
     * error flag.
     */
    sealed class OfdState {
        object Disabled : OfdState()
        object LoadingList : OfdState()
        data class Loaded(
            val hasOfdError: Boolean = false,
            val otherOfdInputValue: String? = null,
            val list: List<OfdEntity>,
        ) : OfdState() {
            /**
             * The first list entry drives the other-OFD input: the input is visible only while
             * that entry is selected, and never for an empty list.
             */
            fun isOtherOfdInputVisible() = list.firstOrNull()?.isSelected ?: false
        }
    }

    sealed class CreditBidEvents {
        object ShowCreditSaveSuccess : CreditBidEvents()
        object ShowOfdLoadGeneralError : CreditBidEvents()
        object ShowNetworkErrorDialog : CreditBidEvents()
        object ShowCreditSaveBusinessError : CreditBidEvents()
        /**
         * Carries the values the user tried to submit along with the general save error.
         */
        data class CreditSaveGeneralError(
            val amount: BigDecimal,
            val month: Int,
            val ofdList: ArrayList<String>,
            val ofdOther: String?,
            val ofdConditionsSelected: Boolean,
            val ofdOtherConditionsSelected: Boolean,
        ) : CreditBidEvents(), Parcelable {

            /**
             * Reads fields in exactly the order writeToParcel writes them. Booleans travel as
             * ints, and any non-zero value reads as true.
             */
            constructor(parcel: Parcel) : this(
                amount = parcel.readSerializable() as BigDecimal,
                month = parcel.readInt(),
                ofdList = parcel.createStringArrayList() as ArrayList<String>,
                ofdOther = parcel.readString(),
                ofdConditionsSelected = parcel.readInt() != 0,
                ofdOtherConditionsSelected = parcel.readInt() != 0,
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(amount)
                parcel.writeInt(month)
                parcel.writeStringList(ofdList)
                parcel.writeString(ofdOther)
                parcel.writeInt(if (ofdConditionsSelected) 1 else 0)
                parcel.writeInt(if (ofdOtherConditionsSelected) 1 else 0)
            }

            override fun describeContents(): Int = 0

            /**
             * Named CREATOR because Android looks up a static field of that name to rebuild
             * Parcelable objects.
             */
            companion object CREATOR : Parcelable.Creator<CreditSaveGeneralError> {
                override fun createFromParcel(parcel: Parcel): CreditSaveGeneralError =
                    CreditSaveGeneralError(parcel)

                override fun newArray(size: Int): Array<CreditSaveGeneralError?> = arrayOfNulls(size)
            }
        }

        /**
         * Emitted when polling ends without a final status. Its constructor reads fields in the
         * same order writeToParcel writes them.
         */
        data class CreditSaveProcess(
            val amount: BigDecimal,
            val month: Int,
            val ofdList: ArrayList<String>,
            val ofdOther: String?,
        ) : CreditBidEvents(), Parcelable {

            constructor(parcel: Parcel) : this(
                amount = parcel.readSerializable() as BigDecimal,
                month = parcel.readInt(),
                ofdList = parcel.createStringArrayList() as ArrayList<String>,
                ofdOther = parcel.readString(),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(amount)
                parcel.writeInt(month)
                parcel.writeStringList(ofdList)
                parcel.writeString(ofdOther)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<CreditSaveProcess> {
                override fun createFromParcel(parcel: Parcel) = CreditSaveProcess(parcel)

                override fun newArray(size: Int): Array<CreditSaveProcess?> = arrayOfNulls(size)
            }
        }
    }

    sealed class CreditBidAction : BaseAction {
        object ShowOfdLoading : CreditBidAction()
        /**
         * showOfdError defaults to false, so each loader action also clears the OFD error unless
         * the flag is set explicitly.
         */
        data class UpdateCreditSendLoader(val showLoader: Boolean, val showOfdError: Boolean = false) : CreditBidAction()
        object ShowOfdList : CreditBidAction()
        object HideOfdList : CreditBidAction()
        object UpdateOfdSelection : CreditBidAction()
        data class UpdateOfdOtherText(val newOfdInputValue: String?) : CreditBidAction()
        data class UpdateCreditTerm(val newTerm: CreditTerm) : CreditBidAction()
        data class UpdateCreditAmountError(val showError: Boolean) : CreditBidAction()
        data class UpdateCreditAmount(val newAmount: String?) : CreditBidAction()
    }

    /**
     * position is the index setTerm matches; value is the month count passed to saveBid, the error
     * events and analytics.
     */
    enum class CreditTerm(val position: Int, val value: Int) {
        TwelveMonths(position = 0, value = 12),
        TwentyFourMonths(position = 1, value = 24),
        ThirtySixMonths(position = 2, value = 36)
    }

    companion object {
        /**
         * Kept as text because state.amount holds the input string, which is parsed only on
         * validation and save.
         */
        private const val INITIAL_CREDIT_AMOUNT = "500000"
    }
}
