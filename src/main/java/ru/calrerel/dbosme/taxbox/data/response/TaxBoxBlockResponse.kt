/*
 * Gson fills this from one JSON block; the key descr becomes desc, and picLink may be absent or
 * null.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxBlock

data class TaxBoxBlockResponse(
    @SerializedName("title") override val title: String,
    @SerializedName("descr") override val desc: String,
    @SerializedName("picLink") val picLink: String?
) : TaxBoxBlock
