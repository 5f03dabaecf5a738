/*
 * Models each state the screen can be in as one sealed hierarchy: loading, two kinds of error, or
 * loaded merchant data. The loaded state carries both the data to draw and the callbacks the UI
 * calls back into.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

sealed interface ViewState : BaseViewState {

    sealed interface ErrorData : ViewState {
        /**
         * Carries its own retry callback, so the error screen can restart loading through this
         * value alone.
         */
        data class ScreenError(val type: ErrorScreenType, val repeatLoading: () -> Unit) : ErrorData
        object NoSbpError : ErrorData
    }

    object Loading : ViewState

    data class MerchantsLoaded(
        val pagerData: PagerData,
        val sbpAccounts: List<String>,
        val historyData: HistoryData?,
        val selectedTab: SbpQrViewModel.TabType,
        val isRefreshing: Boolean,
        val userCanRegisterSbpMerchant: Boolean,
        val onSbpRegistration: () -> Unit,
        val onTabChanged: (SbpQrViewModel.TabType) -> Unit,
        val onQrList: (qrCodeType: QrTypeList) -> Unit,
        val onRefreshAction: () -> Unit,
        val addQrCode: (() -> Unit),
    ) : ViewState {
        /**
         * Both flags are derived from selectedTab, so pull-to-refresh and header collapsing are
         * enabled only while the HISTORY tab is selected.
         */
        val isSwipeToRefreshEnabled: Boolean get() = selectedTab == SbpQrViewModel.TabType.HISTORY
        val isHeaderCollasingEnabled: Boolean get() = selectedTab == SbpQrViewModel.TabType.HISTORY
    }

}
