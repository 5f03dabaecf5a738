/*
 * Feeds Compose previews of the tax box screen with a fixed series of TaxBoxViewModel.ViewState
 * values. One shared TaxBoxInfoUi is built once, and each Loaded state reuses it through copy,
 * changing only taxBoxStatus and taxBoxSource. Every preview therefore shows the same text,
 * conditions and user data. The preview tool reads values and renders one preview per element, in
 * sequence order.
 */
package ru.calrerel.dbosme.taxbox.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

class ViewStateProvider : PreviewParameterProvider<TaxBoxViewModel.ViewState> {
    /**
     * The base model starts DEACTIVATED from PRODUCTS, with no phone or email errors and
     * isValidAmount true. The three blocks appear in the order time, funds, expense, and the four
     * conditions list rate tiers from lowest to highest.
     */
    private val model =
        TaxBoxInfoUi(
            description = "Упростите оплату налогов и зарабатывайте на средствах, зарезервированных для налоговых платежей",
            url = "https://www.bank.example/upload/static/malomu-biznesu/business-karta/pravila-programmy-loyalnosti-cashback-dejstvuyut-s-31-03-2022.pdf",
            urlType = UrlType.PDF,
            taxBoxStatus = TaxBoxStatus.DEACTIVATED,
            taxBoxSource = TaxBoxSource.PRODUCTS,
            blocks = listOf(TimeSavingBlock(), FundsSavingBlock(), ExpenseControlBlock()),
            conditions =
                listOf(
                    TaxBoxConditionUi(
                        percentTitle = "До 50 000 ₽",
                        percentDesc = "0,5% годовых",
                    ),
                    TaxBoxConditionUi(
                        percentTitle = "До 50 000 ₽ - 100 000 ₽",
                        percentDesc = "1% годовых",
                    ),
                    TaxBoxConditionUi(
                        percentTitle = "До 100 000 ₽ - 500 000 ₽",
                        percentDesc = "2% годовых",
                    ),
                    TaxBoxConditionUi(
                        percentTitle = "До 500 000 ₽ - 1 000 000 ₽",
                        percentDesc = "3% годовых",
                    ),
                ),
            userInfo =
                TaxBoxUserInfo(
                    name = "Иванов Иван Иванович",
                    phone = "9000000000",
                    phoneError = null,
                    email = "ivanov@bank.example",
                    emailError = null,
                ),
            isValidAmount = true,
        )

    /**
     * Seven states: Loading comes first, then the base model, then ACTIVATING, ACTIVATED and
     * DEACTIVATING from PRODUCTS, then ACTIVATED and DEACTIVATING from INFORMATION. Setting
     * taxBoxSource to PRODUCTS in the first three copies repeats the base value, so only the last
     * two change the source.
     */
    override val values: Sequence<TaxBoxViewModel.ViewState> =
        sequenceOf(
            TaxBoxViewModel.ViewState.Loading,
            TaxBoxViewModel.ViewState.Loaded(model),
            TaxBoxViewModel.ViewState.Loaded(
                model = model.copy(taxBoxStatus = TaxBoxStatus.ACTIVATING, taxBoxSource = TaxBoxSource.PRODUCTS),
            ),
            TaxBoxViewModel.ViewState.Loaded(model.copy(taxBoxStatus = TaxBoxStatus.ACTIVATED, taxBoxSource = TaxBoxSource.PRODUCTS)),
            TaxBoxViewModel.ViewState.Loaded(
                model.copy(
                    taxBoxStatus = TaxBoxStatus.DEACTIVATING,
                    taxBoxSource = TaxBoxSource.PRODUCTS,
                ),
            ),
            TaxBoxViewModel.ViewState.Loaded(
                model.copy(
                    taxBoxStatus = TaxBoxStatus.ACTIVATED,
                    taxBoxSource = TaxBoxSource.INFORMATION,
                ),
            ),
            TaxBoxViewModel.ViewState.Loaded(
                model.copy(
                    taxBoxStatus = TaxBoxStatus.DEACTIVATING,
                    taxBoxSource = TaxBoxSource.INFORMATION,
                ),
            ),
        )
}
