/*
 * Supplies Compose preview parameters as a sequence of screen view states, alternating Loading
 * with a Loaded state that wraps the shared sample model. The values getter builds a new sequence
 * on each access. It reads the private model, which is declared below it but is set at
 * construction, before any preview can call the getter.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import kotlinx.collections.immutable.persistentListOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackViewModel.ViewState
import ru.calrerel.dbosme.framework.utils.UrlType

/**
 * ViewStateProvider для отображения различного отображения ВМ на различного состояния экрана
 */
class ViewStateProvider : PreviewParameterProvider<ViewState> {

    /**
     * Each Loaded follows a Loading. The four Loaded entries cover Activated, which comes from the
     * model itself, then Deactivated, ActivProc and DeactivProc through copy, giving eight preview
     * entries in total.
     */
    override val values: Sequence<ViewState>
        get() = sequenceOf(
            ViewState.Loading,
            ViewState.Loaded(model),
            ViewState.Loading,
            ViewState.Loaded(model.copy(cashBackStatus = CashBackStatus.Deactivated)),
            ViewState.Loading,
            ViewState.Loaded(model.copy(cashBackStatus = CashBackStatus.ActivProc)),
            ViewState.Loading,
            ViewState.Loaded(model.copy(cashBackStatus = CashBackStatus.DeactivProc)),
        )

    /**
     * Base sample for every Loaded state. Copies change only cashBackStatus, so the title, link,
     * URL type and three info items look the same in each preview.
     */
    private val model = CashBackInfoUi(
        cashBackStatus = CashBackStatus.Activated,
        title = "Получайте кешбэк до 5% за расходные\nоперации по корпоративным картам",
        url = "https://www.lender.example/upload/static/malomu-biznesu/business-karta/pravila-programmy-loyalnosti-cashback-dejstvuyut-s-31-03-2022.pdf",
        urlType = UrlType.PDF,
        infoText = persistentListOf(
            InfoTextItemUi(
                title = "Повышенный кешбэк 5%",
                descr = "За такси, курьеров, мебель, страховые и юридические услуги",
                picLink = "",
                bitmap = null,
            ),
            InfoTextItemUi(
                title = "Базовый кешбэк 0,5%",
                descr = "На остальные категории",
                picLink = "",
                bitmap = null,
            ),
            InfoTextItemUi(
                title = "Обязательное условие",
                descr = "Расходы по карте от 10 000 ₽",
                picLink = "",
                bitmap = null,
            )
        )
    )
}
