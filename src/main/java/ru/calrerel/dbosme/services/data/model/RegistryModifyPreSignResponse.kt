/*
 * BusinessModel reply whose presignRequest key holds the otpId and phone of a ModifyPreSignResult.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistryModifyPreSignResponse(
    @SerializedName("presignRequest")
    val result: ModifyPreSignResult?
) : BusinessModel()
