/*
 * Suspend lookup of autofill status for an accMb; it may return null.
 */
package ru.calrerel.dbosme.taxboxautofill.api.domain

import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus

interface ITaxBoxAutofillInteractor {
    suspend fun getAutofillStatusInfo(accMb: String): TaxBoxAutofillStatus?
}
