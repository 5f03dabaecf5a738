/*
 * Defines the state, display models and messages for a credits screen that pages through credit
 * products and shows a bottom panel for the selected one. ViewState holds the product list and
 * selected index, and derives the pager items, the current element and the limit-schedule button
 * flag when it is constructed. The bottom panel is a BottomContentState: either BottomCreditState,
 * with details and schedule tabs, or a BottomOverdraftAndVklState. Each slot is Loading, LoadError
 * or a loaded model. ViewEvent carries user input, Action describes state updates, and Event
 * carries one-shot navigation or onboarding requests.
 */
package ru.calrerel.dbosme.credit.credits.model

import java.math.BigDecimal
import java.util.Calendar
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

object Credits {
    data class ViewState(
        val elements: List<CreditListElement>,
        val currentPosition: Int,
        val isRefreshing: Boolean = false,
        val bottomContentState: BottomContentState,
    ) : BaseViewState {
        /**
         * Each element is mapped through CreditsMapper once, when the state is built, not on every
         * read.
         */
        val pagerElements = elements.map { CreditsMapper.mapToPagerElement(it) }
        /**
         * Indexed at construction, so an empty list or a currentPosition outside
         * 0..elements.lastIndex throws IndexOutOfBoundsException the moment a ViewState is
         * created.
         */
        val currentElement = elements[currentPosition]
        /**
         * True only when the current contract is VKL and its limitScheduleFlag is also set.
         */
        val showLimitScheduleButton = currentElement.contractClass == ContractClass.VKL && currentElement.limitScheduleFlag
    }

    sealed interface BottomContentState {
        sealed interface CreditPagerElement

        /**
         * One object implements all three slot interfaces, so it can fill any unloaded slot; both
         * BottomCreditState tabs default to it.
         */
        object Loading : CreditDetailsTabState, CreditScheduleTabState, BottomOverdraftAndVklState

        /**
         * Holds the retry callback for the failed slot; as a plain class it compares by identity,
         * unlike the data-class states.
         */
        class LoadError(val errorScreenType: ErrorScreenType, val callback: () -> Unit) : CreditDetailsTabState, CreditScheduleTabState,
            BottomOverdraftAndVklState

        sealed interface CreditDetailsTabState : CreditPagerElement

        sealed interface CreditScheduleTabState : CreditPagerElement

        data class BottomCreditState(
            val tabPickerPosition: CreditPickerPosition,
            val showPicker: Boolean,
            val details: CreditDetailsTabState = Loading,
            val schedule: CreditScheduleTabState = Loading,
        ) : BottomContentState {
            /**
             * Details comes first and schedule second, matching CreditPickerPosition values 0 and
             * 1, so SCHEDULE.value indexes the schedule tab.
             */
            val pagerElements = listOf(details, schedule)
        }

        enum class CreditPickerPosition(val value: Int) {
            DETAILS(0),
            SCHEDULE(1),
        }

        class LoadedCreditDetailsTab(
            val creditPayment: CreditPaymentUI?,
            val pastDueDetails: PastDueDetailsUi?,
        ) : CreditDetailsTabState

        class LoadedCreditScheduleTab(
            val yearToPaymentsMap: Map<String, List<CreditPaymentUiModel>>,
        ) : CreditScheduleTabState {
            /**
             * The list keeps the map's key iteration order, which decides which year initialYear
             * falls back to.
             */
            val years = yearToPaymentsMap.keys.toSet().toList()

            // The current year if it has payments, otherwise the first listed year
            val initialYear: String
                get() = with(Calendar.getInstance().get(Calendar.YEAR).toString()) {
                    // Recomputed on each read from the device calendar; with years ["2023",
                    // "2024"] in 2025 this yields "2023", and an empty map makes first() throw
                    // NoSuchElementException.
                    if (!years.contains(this)) {
                        years.first()
                    } else {
                        this
                    }
                }
        }

        sealed interface BottomOverdraftAndVklState : BottomContentState

        class LoadedDetails(
            val pastDueDetails: PastDueDetailsUi?,
            val debtDetails: DebtDetailsUi?,
            val commissionsDetails: CommissionsDetailsUi?,
            val trancheUiModel: TrancheUiModel?,
        ) : BottomOverdraftAndVklState
    }

    class CreditPaymentUI(
        val amount: String,
        val date: String?,
    )

    class DebtDetailsUi(
        val paymentList: List<CreditPaymentUI>,
        val nextPayment: CreditPaymentUI,
        val totalDebt: String?,
    ) {
        val paymentCount = paymentList.size
        /**
         * Two or more payments count as several; with one payment, all three flags below are
         * false.
         */
        val hasSeveralPayments = paymentCount > 1

        /**
         * The expand button, badge and sum flags all read hasSeveralPayments, so they always
         * agree.
         */
        val showExpandButton: Boolean
            get() = hasSeveralPayments

        val showPaymentsBadge: Boolean
            get() = hasSeveralPayments

        val showPaymentsSum: Boolean
            get() = hasSeveralPayments
    }

    class PastDueDetailsUi(
        val total: String,
        val amount: String?,
        val interest: String?,
        val fee: String?,
    )

    class CreditPaymentUiModel(
        val id: String,
        val year: String,
        val date: String,
        val totalAmount: String,
        val principalAmount: String?,
        val interestAmount: String?,
    ) {
        /**
         * A row can expand when at least one breakdown amount is present; with both null it only
         * shows totalAmount.
         */
        val isExpandable = principalAmount != null || interestAmount != null
    }

    enum class CommissionType {
        OVERDRAFT,
        VKL,
    }

    class CommissionsDetailsUi(
        val amount: String,
        val date: String?,
        val percentAmount: String?,
        val feeAmount: String?,
        val commissionType: CommissionType
    ) {
        /**
         * The breakdown is shown when either the percent or the fee part is present.
         */
        val showAmountDetails = percentAmount != null || feeAmount != null
    }

    /**
     * accAmount and accountType are var with empty-string defaults, so they can be filled in after
     * the model is built; all other fields are fixed at construction.
     */
    class TrancheUiModel(
        val contractId: String,
        val contractNum: String,
        val contractDate: String,
        val rate: String,
        val debtLimit: String,
        val maxLimit: BigDecimal,
        val isZeroLimit: Boolean,
        val minLimit: Int = 10,
        val closeDate: String,
        val minTrancheDay: Int = 1,
        val maxTrancheDay: Int,
        val debtBalance: String,
        val curContract: String,
        val acctNum: String,
        var accAmount: String = "",
        val openRemote: Boolean,
        val hasBankFiles: Boolean,
        val hasRestrictions: Boolean,
        val hasPastDue: Boolean,
        var accountType: String = "",
        val contractIbsoId: String,
        val canSign: Boolean = true,
    )

    /**
     * User input sent from the screen.
     */
    sealed class ViewEvent {
        object OnBackPressed : ViewEvent()

        object OnLimitsClicked : ViewEvent()

        object OnInfoClicked : ViewEvent()

        class OnCreditTabSelected(
            val position: Int,
        ) : ViewEvent()

        object OnTrancheClicked : ViewEvent()

        object OnSwipeToRefreshPulled : ViewEvent()

        /**
         * Carries the index the pager moved to, which is what ViewState.currentPosition indexes
         * into elements.
         */
        class OnNewPagerPosition(val position: Int) : ViewEvent()
    }

    /**
     * One-shot outputs for navigation and onboarding, kept separate from ViewState.
     */
    sealed class Event {
        class NavigateToDetails(val contractId: String) : Event()

        class NavigateToLimits(val contractId: String, val currencyCode: String) : Event()

        object NavigateBack : Event()

        class ShowOnboarding(
            val data: OnboardData,
            val list: List<OnboardInfo>,
        ) : Event()

        class NavigateToTranche(
            val contractId: String,
        ) : Event()
    }

    /**
     * State changes; UpdateList replaces the elements and position together, so the index matches
     * the new list.
     */
    sealed class Action : BaseAction {
        object ShowSwipeToRefreshAndLoader : Action()

        class UpdateList(
            val elements: List<CreditListElement>,
            val position: Int,
        ) : Action()

        class UpdateCurrentPosition(val position: Int) : Action()

        object ShowScheduleBottomLoader : Action()

        object ShowDetailsBottomLoader : Action()

        class UpdateBottomContent(val content: BottomContentState) : Action()

        /**
         * Carries the same error type and retry callback as BottomContentState.LoadError.
         */
        class ShowError(val errorScreenType: ErrorScreenType, val callback: () -> Unit) : Action()
    }
}
