/*
 * One tax status entry that holds the status number as a String from "taxStatusNumber", alongside
 * its "taxStatusDesc" text.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

class TaxStatusDictionaryResponse(

    @SerializedName("taxStatusNumber")
    val taxStatusNumber: String,

    @SerializedName("taxStatusDesc")
    val taxStatusDesc: String

) : Dictionary
