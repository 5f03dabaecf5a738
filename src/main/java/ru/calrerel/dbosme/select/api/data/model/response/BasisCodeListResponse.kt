/*
 * The "pmtBasisCodeList" key holds a single BasisCodeResponse object rather than an array, and
 * that object is exposed as paymentPriorityList.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class BasisCodeListResponse(

    @SerializedName("pmtBasisCodeList")
    val paymentPriorityList: BasisCodeResponse

): BusinessModel()
