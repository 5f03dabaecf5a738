/*
 * Screen states for the QR list: an error with a retry callback, loading with an optional caption,
 * or a loaded list carrying item-click and add callbacks.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi

sealed interface QrListViewState : BaseViewState {

    data class Error(
        val type: ErrorScreenType,
        val repeatLoading: () -> Unit
    ) : QrListViewState


    /**
     * Unlike the other two states, Loading is not a data class, so two instances compare by
     * identity.
     */
    class Loading(val description: String = emptyString()) : QrListViewState
    data class LoadedList(
        val list: List<QrCodeItemUi>,
        val onItemClicked: (QrCodeItemUi) -> Unit,
        val addQrCode: () -> Unit
    ) : QrListViewState
}
