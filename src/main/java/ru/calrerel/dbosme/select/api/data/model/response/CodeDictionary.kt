/*
 * A code and description pair from "pmtBasisCode" and "pmtBasisDesc". It fills the tax and customs
 * lists and does not implement Dictionary.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName

class CodeDictionary(

    @SerializedName("pmtBasisCode")
    val pmtBasisCode: String,

    @SerializedName("pmtBasisDesc")
    val pmtBasisDesc: String

)
