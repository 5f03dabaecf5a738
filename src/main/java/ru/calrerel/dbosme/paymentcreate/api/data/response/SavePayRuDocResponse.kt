/*
 * BusinessModel wrapper for the save status. Gson accepts "statusResult", "statusresult" or
 * "docresult" as the key, so replies that name the key differently fill the same property.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.StatusSavePayRuDocResponse

class SavePayRuDocResponse(@SerializedName(value = "statusResult", alternate = arrayOf("statusresult", "docresult")) val statusResult: StatusSavePayRuDocResponse) :
    BusinessModel()
