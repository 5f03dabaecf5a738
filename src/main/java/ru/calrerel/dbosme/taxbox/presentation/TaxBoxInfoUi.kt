/*
 * Holds the tax box screen state and derives from source and status whether to offer activation or
 * deactivation.
 */
package ru.calrerel.dbosme.taxbox.presentation

import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxBlock
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

data class TaxBoxInfoUi(
    val description: String,
    val url: String,
    val urlType: UrlType,
    val taxBoxStatus: TaxBoxStatus,
    val taxBoxSource: TaxBoxSource,
    val blocks: List<TaxBoxBlock>,
    val conditions: List<TaxBoxConditionUi>,
    val userInfo: TaxBoxUserInfo,
    val isValidAmount: Boolean
) {
    /**
     * AUTOFILL allows both actions, depending on status; PRODUCTS only ever activates, and
     * INFORMATION only ever deactivates. Since status holds a single value, the two flags are
     * never both true.
     */
    val buttonActivate: Boolean = (taxBoxSource == TaxBoxSource.PRODUCTS || taxBoxSource == TaxBoxSource.AUTOFILL)
            && taxBoxStatus == TaxBoxStatus.DEACTIVATED
    val buttonDeactivate: Boolean = (taxBoxSource == TaxBoxSource.INFORMATION || taxBoxSource == TaxBoxSource.AUTOFILL)
            && taxBoxStatus == TaxBoxStatus.ACTIVATED
}
