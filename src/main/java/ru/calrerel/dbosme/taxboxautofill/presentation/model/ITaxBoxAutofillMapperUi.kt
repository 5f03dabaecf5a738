/*
 * Declares one mapping from an optional earlier UI status, an optional loaded autofill status, the
 * accounts and the tax box source and status to the screen model.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation.model

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus

interface ITaxBoxAutofillMapperUi {

    /**
     * Both status arguments may be null, so an implementation must still build a model without
     * them.
     */
    fun mapToAutofillUiModel(
        previousStatusUi: TaxBoxAutofillStatusUi?,
        status: TaxBoxAutofillStatus?,
        accountList: List<AccountEntity>,
        taxBoxSource: TaxBoxSource,
        taxBoxStatus: TaxBoxStatus,
    ): TaxBoxAutofillUiModel

}
