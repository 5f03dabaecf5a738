/*
 * Holds one Mcc catalog entry for presentation as an immutable data class with value-based
 * equality and copy.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.mcc

import java.math.BigDecimal
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

data class MccItem(
    override val mcc: String,
    override val name: String,
    override val group: String,
    override val commission: BigDecimal,
    override val description: String,
) : Mcc
