/*
 * Template form state: mode, editable name text, name error flag and chosen script type, null when
 * none is chosen.
 */
package ru.calrerel.dbosme.template.presentation.model

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.template.api.model.TemplateType

data class PaymentTemplateUI(
    val mode: TemplateType,
    val name: TextFieldValue,
    val hasNameError: Boolean,
    val chosenRadioButton: ScriptType?
)
