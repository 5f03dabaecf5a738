/*
 * Pre-sign result for a modification: otpId and phone strings, exposed through
 * IModifyPreSignResult and wrapped by RegistryModifyPreSignResponse.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.IModifyPreSignResult

class ModifyPreSignResult(
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("phone")
    override val phone: String
) : IModifyPreSignResult
