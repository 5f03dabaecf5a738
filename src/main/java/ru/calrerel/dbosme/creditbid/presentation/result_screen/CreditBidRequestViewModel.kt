/*
 * Turns credit bid status checks into result screen states. When the starting model is a waiting
 * page, construction launches a coroutine that polls the status. retrySaveCreditBit also shows a
 * waiting page, saves the bid unless a check has already started, then polls in the same way. Both
 * paths share two flags: bidSaved blocks a second save, and isCheckCreditBid ends the polling loop
 * once a final status arrives. Each launched coroutine gets an exception handler built from
 * provideError, which picks a network error screen or a generic error screen.
 */
package ru.calrerel.dbosme.creditbid.presentation.result_screen

import androidx.lifecycle.viewModelScope

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.creditbid.api.R
import ru.calrerel.dbosme.creditbid.api.domain.CreditBidStatus
import ru.calrerel.dbosme.creditbid.api.domain.CreditBidStatusObject
import ru.calrerel.dbosme.creditbid.api.domain.ICreditBidEvents
import ru.calrerel.dbosme.creditbid.api.domain.ICreditBidInteractor
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel

class CreditBidRequestViewModel(
    private val creditBidInteractor: ICreditBidInteractor,
    private val eventCategoryInteractor: ICreditBidEvents,
    private val resourceProvider: ResourceProvider,
    screenResultModel: ScreenResultModel,
) : BaseResultViewModel(screenResultModel) {

    companion object {
        /**
         * Pause in milliseconds between checks while the bid is still in process, so 3000 gives
         * one check about every three seconds.
         */
        const val DELAY : Long = 3000
    }

    /**
     * Set as soon as any status check starts; after that, retrySaveCreditBit skips saveBid and
     * only checks the status.
     */
    private var bidSaved = false
    /**
     * Loop condition of checkStatus. It is cleared on a sent, rejected or error status and set
     * true only at construction, so once a final status has arrived, later calls to checkStatus
     * return at once.
     */
    private var isCheckCreditBid = true

    init {
        isCheckCreditBid = true
        if (screenResultModel is ScreenResultModel.WaitingPage) {
            checkStatusProcess()
        }
    }

    private fun checkStatusProcess() {
        compositeJob.add(
            viewModelScope.launch(
                handlerException(::provideError)
            ) {
                checkStatus()
            }
        )
    }

    // Polls the bid status until it is final; the first check is made without delay
    private suspend fun checkStatus() {
        bidSaved = true
        while (isCheckCreditBid) {
            // A null result or any other status matches no branch, so the loop runs again at once
            // without waiting.
            when (getEvents()?.status) {
                CreditBidStatus.CREDIT_BID_SENT -> {
                    isCheckCreditBid = false
                    sendAction(
                        ViewState(
                            ScreenResultModel.SuccessPage(
                                R.string.credit_bid_request_success
                            )
                        )
                    )
                }
                CreditBidStatus.CREDIT_BID_INPROCESS -> {
                    // Waits before showing the waiting page and looping again, so each in-process
                    // status adds DELAY before the next check.
                    delay(DELAY)
                    sendAction(
                        ViewState(
                            ScreenResultModel.WaitingPage(R.string.credit_bid_request_is_process)
                        )
                    )
                }
                CreditBidStatus.CREDIT_BID_REJECTED,
                CreditBidStatus.CREDIT_BID_ERROR -> {
                    isCheckCreditBid = false
                    sendAction(
                        ViewState(
                            ScreenResultModel.BusinessErrorPage(
                                R.string.credit_bid_request_error_result
                            )
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Asks for the current status with onlyNew = false; the result may be null.
     */
    private suspend fun getEvents(): CreditBidStatusObject? =
        eventCategoryInteractor.checkStatusCredit(onlyNew = false)

    fun retrySaveCreditBit(
        accountNumber: String?,
        amount: BigDecimal?,
        month: Int,
        ofdList: ArrayList<String>,
        ofdOther: String?
    ) {
        compositeJob.add(
            viewModelScope.launch(
                handlerException(::provideError)
            ) {
                sendAction(ViewState(ScreenResultModel.WaitingPage(R.string.credit_bid_request_is_process)))
                // ofdConditionsSelected is false for an empty list, and ofdOtherConditionsSelected is false for null or "". For
                // example, ["a"] with null gives true and false.
                if (!bidSaved)
                    // The !! operators throw when accountNumber or amount is null, so no save
                    // happens in that case.
                    creditBidInteractor.saveBid(
                        accountNumber!!,
                        amount!!,
                        month,
                        ofdList,
                        ofdOther,
                        ofdConditionsSelected = ofdList.isNotEmpty(),
                        ofdOtherConditionsSelected = !ofdOther.isNullOrEmpty()
                    )
                checkStatus()
            }
        )
    }

    /**
     * A network error maps to the network error screen; a null error or any other error shows the
     * unknown error screen with its title read from resources.
     */
    internal fun provideError(error: BaseStateViewModel.Error? = null) {
        when (error) {
            is BaseStateViewModel.Error.NetworkError -> {
                sendAction(ViewState(ScreenResultModel.NetworkErrorScreen))
            }
            else -> {
                sendAction(ViewState(ScreenResultModel.UnknownErrorScreen(resourceProvider.getString(R.string.credit_bid_result_failed_title))))
            }
        }
    }
}
