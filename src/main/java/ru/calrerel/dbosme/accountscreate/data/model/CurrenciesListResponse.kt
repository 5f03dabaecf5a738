package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Список доступных для регистрации контрактов ВЭД валют
 * @property currList список валют как [Currency]
 */
class CurrenciesListResponse(
    @SerializedName(value = "currList", alternate = ["currlist"])
    val currList: List<Currency>
) : BusinessModel()
