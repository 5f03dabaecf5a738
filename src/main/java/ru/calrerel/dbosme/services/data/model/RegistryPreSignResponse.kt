/*
 * BusinessModel reply whose presignRequest key holds the PreSignResult with registryId, otpId, crc
 * and phone.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistryPreSignResponse(
    @SerializedName("presignRequest")
    val result: PreSignResult?
) : BusinessModel()
