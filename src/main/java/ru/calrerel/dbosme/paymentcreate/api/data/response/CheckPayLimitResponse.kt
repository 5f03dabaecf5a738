/*
 * BusinessModel wrapper holding the pay limit result, read from the "payLimitResult" JSON key.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class CheckPayLimitResponse(
    @SerializedName("payLimitResult") var payLimitResult: PayLimitResult
) : BusinessModel()
