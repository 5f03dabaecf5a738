/*
 * Holds a non-resident's editable name, optional country and end date, all empty by default; the
 * domain mapper wraps the name in a text field value and always marks the end date filled.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.fxcontrols.api.domain.model.NonResident as DomainNonResident

data class NonResident(
    val name: TextFieldValue = TextFieldValue(emptyString()),
    val country: String? = null,
    val endDate: SingleDate = SingleDate.Empty,
)

fun DomainNonResident.toPresentation() =
    NonResident(TextFieldValue(name), country, SingleDate.Filled(endDate))
