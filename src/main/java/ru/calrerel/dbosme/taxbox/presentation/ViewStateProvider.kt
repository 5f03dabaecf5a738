package ru.calrerel.dbosme.taxbox.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

/**
 * Sample view states for Compose previews. Each value in the sequence renders as its own preview.
 */
class ViewStateProvider : PreviewParameterProvider<TaxBoxViewModel.ViewState> {
    /**
     * Shared base for every Loaded state below. Each copy overrides only status and source, so any
     * other field changed here shows in every Loaded preview. It starts as DEACTIVATED with the
     * PRODUCTS source.
     */
    private val model =
        TaxBoxInfoUi(
            title = "Упростите оплату налогов и зарабатывайте на средствах, зарезервированных для налоговых платежей",
            linkUrl = "https://www.bank.example/upload/static/malomu-biznesu/business-karta/pravila-programmy-loyalnosti-cashback-dejstvuyut-s-31-03-2022.pdf",
            urlType = UrlType.PDF,
            status = TaxBoxStatus.DEACTIVATED,
            source = TaxBoxSource.PRODUCTS,
            blocks = listOf(TimeSavingBlock(), FundsSavingBlock(), ExpenseControlBlock()),
            conditions =
                listOf(
                    TaxBoxConditionUi(
                        from = "До 50 000 ₽",
                        percent = "0,5% годовых",
                    ),
                    TaxBoxConditionUi(
                        from = "До 50 000 ₽ - 100 000 ₽",
                        percent = "1% годовых",
                    ),
                    TaxBoxConditionUi(
                        from = "До 100 000 ₽ - 500 000 ₽",
                        percent = "2% годовых",
                    ),
                    TaxBoxConditionUi(
                        from = "До 500 000 ₽ - 1 000 000 ₽",
                        percent = "3% годовых",
                    ),
                ),
            userInfo =
                TaxBoxUserInfo(
                    fullName = "Иванов Иван Иванович",
                    phone = "9000000000",
                    accMb = null,
                    emailMb = "ivanov@bank.example",
                    accNumber = null,
                ),
            showDisclaimer = true,
        )

    /**
     * Loading comes first, then the PRODUCTS statuses in order: deactivated, activating,
     * activated, deactivating. INFORMATION gets only ACTIVATED and DEACTIVATING.
     */
    override val values: Sequence<TaxBoxViewModel.ViewState> =
        sequenceOf(
            TaxBoxViewModel.ViewState.Loading,
            TaxBoxViewModel.ViewState.Loaded(model),
            TaxBoxViewModel.ViewState.Loaded(
                data = model.copy(status = TaxBoxStatus.ACTIVATING, source = TaxBoxSource.PRODUCTS),
            ),
            TaxBoxViewModel.ViewState.Loaded(model.copy(status = TaxBoxStatus.ACTIVATED, source = TaxBoxSource.PRODUCTS)),
            TaxBoxViewModel.ViewState.Loaded(
                model.copy(
                    status = TaxBoxStatus.DEACTIVATING,
                    source = TaxBoxSource.PRODUCTS,
                ),
            ),
            TaxBoxViewModel.ViewState.Loaded(
                model.copy(
                    status = TaxBoxStatus.ACTIVATED,
                    source = TaxBoxSource.INFORMATION,
                ),
            ),
            TaxBoxViewModel.ViewState.Loaded(
                model.copy(
                    status = TaxBoxStatus.DEACTIVATING,
                    source = TaxBoxSource.INFORMATION,
                ),
            ),
        )
}
