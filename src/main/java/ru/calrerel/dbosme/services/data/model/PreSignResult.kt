/*
 * Registry pre-sign result with registryId, otpId, crc and phone, all non-null strings, wrapped by
 * RegistryPreSignResponse under the presignRequest key. Fields named otpId and crc also appear in
 * RegistryModifySignRequest.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignResult

class PreSignResult(
    @SerializedName("registryId")
    override val registryId: String,
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("crc")
    override val crc: String,
    @SerializedName("phone")
    override val phone: String
) : RegistryPreSignResult
