/*
 * Domain entry point for the autofill status that adds no logic and hands each call to the
 * injected repository.
 */
package ru.calrerel.dbosme.taxboxautofill.domain

import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillInteractor
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillRepository
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus

class TaxBoxAutofillInteractor(
    private val apiRepository: ITaxBoxAutofillRepository
) : ITaxBoxAutofillInteractor {
    /**
     * The accMb value goes through unchanged, and any exception from getStatusAutofill reaches the
     * caller.
     */
    override suspend fun getAutofillStatusInfo(accMb: String): TaxBoxAutofillStatus {
        return apiRepository.getStatusAutofill(accMb)
    }
}
