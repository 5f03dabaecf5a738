/*
 * Supplies four sample ViewStates for Compose previews: Loading, a new template with an empty name
 * flagged as an error and PAYMENT chosen, an edit-mode template with a filled name and no radio
 * choice, and a network error. All callbacks are empty lambdas, so previews never act on input.
 */
package ru.calrerel.dbosme.template.presentation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.presentation.model.PaymentTemplateUI

internal class ViewStateProvider : PreviewParameterProvider<TemplateCreateComposeViewModel.ViewState> {

    /**
     * Base UI model. The edit-mode sample copies it and overrides all four fields.
     */
    private val model = PaymentTemplateUI(
        mode = TemplateType.CREATE_NEW,
        name = TextFieldValue(""),
        hasNameError = true,
        chosenRadioButton = ScriptType.PAYMENT
    )

    override val values = sequenceOf(
        TemplateCreateComposeViewModel.ViewState.Loading,
        TemplateCreateComposeViewModel.ViewState.Success(ui = model, onNameChanged = {}, onRadioButtonClicked = {}, onNextButtonClick = {}),
        TemplateCreateComposeViewModel.ViewState.Success(
            ui = model.copy(
                mode = TemplateType.EDIT,
                name = TextFieldValue("Шаблон"),
                hasNameError = false,
                chosenRadioButton = null
            ),
            onNameChanged = {},
            onRadioButtonClicked = {},
            onNextButtonClick = {}
        ),
        TemplateCreateComposeViewModel.ViewState.Error(ErrorScreenType.NetworkError) { }
    )
}
