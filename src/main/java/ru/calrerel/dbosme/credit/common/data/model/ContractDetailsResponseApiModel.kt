package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Ответ на загрузку данных по конкретному контракту
 */
class ContractDetailsResponseApiModel(@SerializedName("contractDetails")
                                      val contractDetails: ContractDetailsApiModel?) : BusinessModel()
