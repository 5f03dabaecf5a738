/*
 * Contract that builds the tax-box screen model from the info, the status string, the source, the
 * user and an amount-validity flag.
 */
package ru.calrerel.dbosme.taxbox.presentation

import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

interface ITaxBoxUiMapper {
    fun mapToUiModel(
        model: TaxBoxInfo,
        status: String,
        taxBoxSource: TaxBoxSource,
        userInfo: UserInfo,
        isValidAmount: Boolean
    ): TaxBoxInfoUi
}
