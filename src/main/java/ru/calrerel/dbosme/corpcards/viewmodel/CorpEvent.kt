/*
 * Models events for the corporate cards screen as a sealed hierarchy that, unlike CorpAction, does
 * not extend BaseAction, nested into groups for card loader and navigation, onboarding,
 * virtual-card requisites, bottom-sheet scrolling, pagination and analytics. Nesting lets a
 * receiver match a whole group such as Pagination in one branch, or match its members, with each
 * group's `when` kept exhaustive.
 */
package ru.calrerel.dbosme.corpcards.viewmodel

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult

sealed class CorpEvent {
    sealed class CardsLoaderEvent : CorpEvent() {
        object ShowInitialLoader : CardsLoaderEvent()
        object HideInitialLoader : CardsLoaderEvent()
        object LowerInitialLoader : CardsLoaderEvent()
        object ShowSettings : CardsLoaderEvent()
        class ShowRequisites(val params: VirtualCardRequisitesData) : CardsLoaderEvent()
    }

    class ShowOnboarding(
        val data: OnboardData,
        val list: List<OnboardInfo>
    ) : CorpEvent()

    sealed class VirtualCardEvent : CorpEvent() {
        object RequisitesNetworkError : VirtualCardEvent()
        object RequisitesHidden : VirtualCardEvent()
        /**
         * The message is nullable and defaults to null, so this error can be raised without text
         * and a receiver has to handle the null case.
         */
        class RequisitesGeneralError(val message: String? = null) : VirtualCardEvent()
        object ShowFullScreenLoader : VirtualCardEvent()
        class NavigateToSmsConfirm(val data: VirtualCardStatusPreSignResult) : VirtualCardEvent()
    }

    sealed class SheetState : CorpEvent() {
        object ScrollToTop : SheetState()
    }

    sealed class Pagination : CorpEvent() {
        /**
         * Progress and error are carried as flags, so each class both turns its indicator on and
         * off.
         */
        class PaginationProgress(val hasProgress: Boolean): Pagination()
        class PaginationError(val hasError: Boolean): Pagination()
        object ShowNetworkDialog : Pagination()
    }

    sealed class AnalyticsCorpCards: CorpEvent() {
        object EmptyTransaction: AnalyticsCorpCards()
        object TransactionError: AnalyticsCorpCards()
    }
}
