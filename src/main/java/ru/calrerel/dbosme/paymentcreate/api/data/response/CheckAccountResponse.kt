/*
 * BusinessModel wrapper whose only content is the account check result, read from the
 * "checkaccresult" key.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class CheckAccountResponse(
    @SerializedName("checkaccresult")
    val checkaccresult: CheckAccountErrorResponseWithScriptType
) : BusinessModel()
