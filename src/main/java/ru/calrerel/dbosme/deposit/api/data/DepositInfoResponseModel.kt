/*
 * Gson wrapper, also a BusinessModel, that reads depositInfo as the concrete DepositInfoResponse
 * so Gson can build it; the value is null when the key is absent.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class DepositInfoResponseModel(
	@SerializedName("depositInfo") override val depositInfo: DepositInfoResponse?
) : BusinessModel(), DepositInfoModel
