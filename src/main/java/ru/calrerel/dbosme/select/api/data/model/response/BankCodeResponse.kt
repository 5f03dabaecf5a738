/*
 * One bank entry with three non-null strings read from "bankName", "bankBIC" and "bankAccount". It
 * is marked as a Dictionary like the other list items.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

class BankCodeResponse(

    @SerializedName("bankName")
    val bankName: String,

    @SerializedName("bankBIC")
    val bankBIC: String,

    @SerializedName("bankAccount")
    val bankAccount: String

) : Dictionary
