package ru.calrerel.dbosme.template.presentation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.presentation.model.PaymentTemplateUI

/**
 * Preview states: loading, a new payment template, an edit with a name but no script type and
 * filter off, and a network error.
 */
internal class ViewStateProvider : PreviewParameterProvider<TemplateCreateComposeViewModel.ViewState> {

    private val model = PaymentTemplateUI(
        templateType = TemplateType.CREATE_NEW,
        name = TextFieldValue(""),
        filter = true,
        templateScriptType = ScriptType.PAYMENT
    )

    /**
     * Callbacks are empty because previews take no input.
     */
    override val values = sequenceOf(
        TemplateCreateComposeViewModel.ViewState.Loading,
        TemplateCreateComposeViewModel.ViewState.Success(model = model, onNameChange = {}, onShowIconClick = {}, onActionComplete = {}),
        TemplateCreateComposeViewModel.ViewState.Success(
            model = model.copy(
                templateType = TemplateType.EDIT,
                name = TextFieldValue("Шаблон"),
                filter = false,
                templateScriptType = null
            ),
            onNameChange = {},
            onShowIconClick = {},
            onActionComplete = {}
        ),
        TemplateCreateComposeViewModel.ViewState.Error(ErrorScreenType.NetworkError) { }
    )
}
