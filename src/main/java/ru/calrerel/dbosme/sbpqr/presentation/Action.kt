/*
 * Defines the actions that request state changes on the SBP QR screen. Each one implements
 * BaseAction and carries only the data needed for its change. Actions for the payment history list
 * are grouped under HistoryAction, so code can match either the whole history group or a single
 * case.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.sbpqr.api.domain.model.MerchantItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPayment

sealed class Action : BaseAction {

    /**
     * ShowLoader and ShowNoSbpError carry no data and are declared as singletons.
     */
    object ShowLoader : Action()

    object ShowNoSbpError : Action()

    class ShowScreenError(
        val type: ErrorScreenType,
    ) : Action()

    class ShowMerchantsList(
        val accounts: List<String>,
        val list: List<MerchantItem>
    ) : Action()

    class ChangeCurrentTab(
        val tab: SbpQrViewModel.TabType,
    ) : Action()

    class ChangeCurrentPosition(
        val position: Int,
    ) : Action()

    sealed class HistoryAction : Action() {

        class SearchChanged(val searchText: TextFieldValue) : HistoryAction()

        class SetError(val error: HistoryError?) : HistoryAction()

        /**
         * NextPage carries one further page of payments, while InitList carries the first list.
         */
        class NextPage(val nextPageList: List<SbpPayment>) : HistoryAction()

        class InitList(val list: List<SbpPayment>) : HistoryAction()

        class SearchClick(val isSearchOn: Boolean) : HistoryAction()

        /**
         * The filter text is nullable and comes with a separate filterOn flag, so turning the
         * filter on or off is signalled apart from the text.
         */
        class SetFilter(val filterText: String?, val filterOn: Boolean) : HistoryAction()

        class SetFullScreenLoading(val isFullScreenLoading: Boolean) : HistoryAction()

        class SetLoadingNextPage(val isLoadingNextPage: Boolean) : HistoryAction()
    }

    class UpdateRefreshing(val isRefreshing: Boolean) : Action()
}
