/*
 * One entry that pairs a code from the uppercase "BCC" key, stored as bcc, with its "info" text.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

class BccDictionaryResponse(

    @SerializedName("BCC")
    val bcc: String,

    @SerializedName("info")
    val info: String

) : Dictionary
