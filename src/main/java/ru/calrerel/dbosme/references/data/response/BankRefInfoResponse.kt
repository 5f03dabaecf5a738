/*
 * Maps the bank reference list response from the JSON keys named in SerializedName onto
 * BankRefInfo; List<BankRefResponse> satisfies List<BankRef> because Kotlin's List is covariant.
 */
package ru.calrerel.dbosme.references.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.references.api.domain.model.BankRefInfo

class BankRefInfoResponse(
    @SerializedName("bankRefList") override val bankRefList: List<BankRefResponse>,
    @SerializedName("tariffUrl") override val tariffUrl: String,
    @SerializedName("tariffUrlType") override val tariffUrlType: String
    ) : BusinessModel(), BankRefInfo
