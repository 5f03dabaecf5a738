/*
 * One income code entry. The code is a nullable Int, so an entry may have no numeric code beside
 * its "incomeCodeDesc" text.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

class CodeIncomeResponse(

    @SerializedName("incomeCode")
    val incomeCode: Int?,

    @SerializedName("incomeCodeDesc")
    val incomeCodeDesc: String

) : Dictionary
