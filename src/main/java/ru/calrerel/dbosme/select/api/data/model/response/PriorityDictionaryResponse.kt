/*
 * One payment priority entry. The number arrives as a String, not a numeric type, together with
 * its description and a Boolean "pmtDefault" flag on each entry.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

class PriorityDictionaryResponse(

    @SerializedName("paymentPriorityNumber")
    val paymentPriorityNumber: String,

    @SerializedName("paymentPriorityDesc")
    val paymentPriorityDesc: String,

    @SerializedName("pmtDefault")
    val pmtDefault: Boolean

) : Dictionary
