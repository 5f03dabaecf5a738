/*
 * Groups basis codes into two CodeDictionary lists, read from the "tax" and "customs" keys of one
 * JSON object.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

class BasisCodeResponse(

    @SerializedName("tax")
    val tax: List<CodeDictionary>,

    @SerializedName("customs")
    val customs: List<CodeDictionary>

): Dictionary
