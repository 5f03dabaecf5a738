/*
 * Feeds Compose previews of the QR list screen with one state of each kind: loading without and
 * with a caption, a one-item list, an empty list and a general error, all with no-op callbacks.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi

class PreviewParameterInstance : PreviewParameterProvider<QrListViewState> {

    /**
     * The single sample item, used only by the non-empty list state.
     */
    private val list = listOf(
        QrCodeItemUi(
            qrcId = "id",
            name = "Комплект столовые приборы",
            accountNum = "12345678909871234567",
            amount = BigDecimal(10500),
            payload = "www",
            prefixForAccountNum = "Счет зачисления "
        )
    )

    override val values: Sequence<QrListViewState> = sequenceOf(
        QrListViewState.Loading(),
        QrListViewState.Loading("Удаляем QR-код"),
        QrListViewState.LoadedList(list, {}, {}),
        QrListViewState.LoadedList(emptyList(), {}, {}),
        QrListViewState.Error(ErrorScreenType.GeneralError()) {}
    )
}
