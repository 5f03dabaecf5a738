/*
 * Reply that nests the bill number one level down, at number.documentNum, through NumberResponse.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class BillNumberResponse(
    @SerializedName("number") val number: NumberResponse
) : BusinessModel()
