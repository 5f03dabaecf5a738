/*
 * Gson wrapper for a check response, also a BusinessModel, whose single result is read from the
 * JSON key depOperCheckResult.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.deposit.api.domain.DepositCheckModel

class DepositCheckApiModel(
	@SerializedName("depOperCheckResult") override val depositCheckResult: DepositCheckResultApiModel
) : BusinessModel(), DepositCheckModel
