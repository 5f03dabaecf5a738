/*
 * All three parts are nullable and default to null, so a reply that lacks any of the keys still
 * parses. The "ZKH" list is read into zhkTypeList.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName

class CheckAccountErrorResponseWithScriptType(
    @SerializedName("accountError")
    val accountErrorResponse: CheckAccountErrorResponse? = null,
    @SerializedName("scriptType")
    val scriptType: Int? = null,
    @SerializedName("ZKH")
    val zhkTypeList: List<ZkhType>? = null
)
