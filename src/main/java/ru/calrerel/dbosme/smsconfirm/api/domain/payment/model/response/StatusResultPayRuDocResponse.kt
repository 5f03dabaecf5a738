/*
 * BusinessModel response that carries a StatusResult under the "statusResult" JSON key.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class StatusResultPayRuDocResponse(
    @SerializedName("statusResult")
    val statusResult: StatusResult
) : BusinessModel()
