/*
 * Inner object of BillNumberResponse holding the document number string from documentNum.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName

data class NumberResponse(
    @SerializedName("documentNum") val documentNum: String
)
