/*
 * Holds the contract for the credit block on the main screen: its view state, the events it sends
 * out and the actions it takes in. Every CreditViewState variant also implements a
 * CreditBlockState variant, so the same object can be passed outward through Event.OnStateChanged.
 * Loaded derives one display list, with inquiries ahead of credits, cut to two rows until
 * expanded. The Action values match these states and add hide, expand and partial-update inputs.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.credit.api.presentation.CreditBlockState
import ru.calrerel.dbosme.credit.common.domain.model.CreditList
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

object MainScreenCredit {

    data class ViewState(
        val screenState: CreditViewState = CreditViewState.Idle,
    ) : BaseViewState

    /**
     * View state of credit screen
     */
    sealed class CreditViewState {
        object Idle : CreditViewState(), CreditBlockState.Idle
        object Loading : CreditViewState(), CreditBlockState.Loading
        /**
         * Empty counts as CreditBlockState.Loaded rather than as a separate kind, so outside code
         * sees an empty result as a finished load.
         */
        data object Empty : CreditViewState(), CreditBlockState.Loaded
        class LoadError(override val error: BaseStateViewModel.Error) : CreditViewState(),
            CreditBlockState.LoadError

        data class Loaded(
            val creditList: List<CreditListElement>,
            val inquiryList: List<InquiryListElement>,
            private val moreElementsShown: Boolean = false,
            val isUpdateCreditBanner: Boolean = false,
        ) : CreditViewState(), CreditBlockState.Loaded {
            /**
             * Visible only while collapsed and when there are more than two rows. For example, 1
             * inquiry plus 2 credits makes 3 > 2, so it shows; 1 plus 1 makes 2, so it stays
             * hidden.
             */
            val isShowMoreButtonVisible: Boolean =
                !moreElementsShown && inquiryList.size + creditList.size > SHOW_LESS_ELEMENTS_COUNT
            /**
             * Inquiries are yielded before credits, and each row keeps its index within its own
             * source list, so credit indices restart at zero. The lazy sequence maps only the rows
             * that take keeps, once, when Loaded is built. When collapsed, 1 inquiry and 3 credits
             * give inquiry 0 and credit 0.
             */
            internal val uiModelList =
                sequence {
                    inquiryList.forEachIndexed { index, element ->
                        yield(
                            CreditsListIndexedUiElement(
                                index,
                                CreditsMapper.mapToListElement(element)
                            )
                        )
                    }
                    creditList.forEachIndexed { index, element ->
                        yield(
                            CreditsListIndexedUiElement(
                                index,
                                CreditsMapper.mapToListElement(element)
                            )
                        )
                    }
                }
                    .take(if (moreElementsShown) inquiryList.size + creditList.size else SHOW_LESS_ELEMENTS_COUNT)
                    .toList()

            companion object {
                private const val SHOW_LESS_ELEMENTS_COUNT = 2
            }
        }
    }

    sealed class Event {
        class OnStateChanged(val state: CreditBlockState) : Event()
        class NavigateToCreditsOffers(val offerId: String, val productId: String) : Event()

        class NavigateToCreditsScreen(
            val elements: List<CreditListElement>,
            val selectedElementIndex: Int,
        ) : Event()

        class NavigateToInquirySign(
            val inquiry: InquiryListElement,
            val account: AccountEntity?,
        ) : Event()

        class NavigateToInquiryCancel(
            val inquiryId: String,
            val product: String,
            val incomingReaction: ReactionIncomingEntity,
        ) : Event()
    }

    sealed class Action : BaseAction {
        class ShowContent(val content: CreditList) : Action()
        data object ShowLoader : Action()
        class ShowError(val error: BaseStateViewModel.Error) : Action()
        data object ShowEmpty : Action()
        data object Hide : Action()
        data object ShowMore : Action()

        class UpdateInquiryList(
            val newList: List<InquiryListElement>,
        ) : Action()

        data object UpdateCreditBanner : Action()
    }
}
