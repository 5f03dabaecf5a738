/*
 * Supplies sample UI states for Compose previews: the preview tooling reads values and renders one
 * preview per state. Here that is a filled success screen, an error screen with a retry callback,
 * and the loading state.
 */
package ru.calrerel.dbosme.accountscreate.presentation.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import ru.calrerel.dbosme.accountscreate.presentation.model.AedQuestionnaire
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.UiState
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

class UiStateProvider : PreviewParameterProvider<UiState> {

    /**
     * Success state with every field filled and every callback a no-op lambda, so a preview can
     * draw the full form without a view model; all three currencies pass true as their third
     * argument.
     */
    private val model = UiState.Success(
        currencies = listOf(
            Currency("Арабский дирхам", CurrencyCode.AED, true),
            Currency("Доллар США", CurrencyCode.USD, true),
            Currency("Российский рубль", CurrencyCode.RUBLE, true)
        ),
        aedQuestionnaire = AedQuestionnaire(
            "https://docs.example/tariff-docs/account-rules.pdf", "0,04"
        ),
        needToSwitchRubTariff = true,
        orgEnglishNameInput = TextFieldValue("IE Petrov Ivan Petrovich"),
        userCanOpenAccounts = true,
        onAboutTariffsClicked = {},
        onCurrenciesSelectDropdownClicked = {},
        onFinishSelectingCurrencies = {},
        onInfoClick = {},
        onOrgEnglishNameInputChanged = {},
        onQuestionnaireClicked = {},
        onOrgInfoHasNotChangedCheckedChanged = {},
        onCreateAccountsClicked = {},
        onPolicyClicked = {}
    )

    /**
     * The order of this sequence sets the preview order: success, then error, then loading.
     */
    override val values: Sequence<UiState> = sequenceOf(
        model,
        UiState.Error(
            type = ErrorScreenType.GeneralError("Error"),
            onRetryLoading = {}
        ),
        UiState.Loading
    )
}
