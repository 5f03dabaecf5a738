/*
 * Presign response; Gson reads the nested presignrequest JSON object into preSignResult, which
 * carries otpId and phone.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class DepositSmsPreSignResponse(
    @SerializedName("presignrequest")
    val preSignResult: DepositSmsPreSignResult
) : BusinessModel()
