/*
 * One receiver read by Gson. Only "value" is non-null; the name, address and the other ten
 * receiver fields are nullable and may be absent from the JSON.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.data.Dictionary

/**
 * As a data class, its equals, hashCode and copy cover all thirteen properties, so two items that
 * differ only in one nullable field are unequal.
 */
data class ReceiverItem(

    @SerializedName("value")
    val value: String,

    @SerializedName("receiverName")
    val receiverName: String?,

    @SerializedName("receiverInn")
    val receiverInn: String?,

    @SerializedName("receiverKpp")
    val receiverKpp: String?,

    @SerializedName("receiverAdr")
    val receiverAdr: String?,

    @SerializedName("receiverOgrn")
    val receiverOgrn: String?,

    @SerializedName("receiverOkpo")
    val receiverOkpo: String?,

    @SerializedName("receiverOkato")
    val receiverOkato: String?,

    @SerializedName("receiverOktmo")
    val receiverOktmo: String?,

    @SerializedName("receiverOkogu")
    val receiverOkogu: String?,

    @SerializedName("receiverOkfs")
    val receiverOkfs: String?,

    @SerializedName("receiverOkved")
    val receiverOkved: String?,

    @SerializedName("receiverManagement")
    val receiverManagement: String?

) : Dictionary
