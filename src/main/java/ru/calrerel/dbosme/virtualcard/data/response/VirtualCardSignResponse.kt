/*
 * Holds the reply of the sign call. Gson reads its nested signResult object and a plain
 * information string, and both are exposed through VirtualCardSign.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardSign

class VirtualCardSignResponse(
    @SerializedName("signResult")
    override val signResult: VirtualCardSignResultResponse,
    @SerializedName("information")
    override val information: String
) : BusinessModel(), VirtualCardSign
