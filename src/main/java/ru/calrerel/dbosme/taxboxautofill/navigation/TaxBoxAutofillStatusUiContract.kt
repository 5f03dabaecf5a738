/*
 * Registers a result contract that carries a TaxBoxAutofillStatusUi between screens under one
 * fixed string key.
 */
package ru.calrerel.dbosme.taxboxautofill.navigation

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

object TaxBoxAutofillStatusUiContract :
    ResultContract<TaxBoxAutofillStatusUi>("taxbox.autofill.status.ui.key")
