/*
 * Sign result for a modification carrying registryId and status strings, exposed through
 * IModifySignResult and wrapped by RegistryModifySignResponse.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.IModifySignResult

class ModifySignResult(
    @SerializedName("registryId")
    override val registryId: String,
    @SerializedName("status")
    override val status: String
) : IModifySignResult
