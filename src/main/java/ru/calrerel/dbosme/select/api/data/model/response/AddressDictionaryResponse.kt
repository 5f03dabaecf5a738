/*
 * Gson maps the "addressList" JSON array into AddressItemResponse entries, and the wrapper is
 * handled as a BusinessModel.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class AddressDictionaryResponse(

    @SerializedName("addressList")
    val addressList: List<AddressItemResponse>

): BusinessModel()
