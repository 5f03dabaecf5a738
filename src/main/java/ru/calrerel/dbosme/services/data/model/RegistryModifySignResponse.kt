/*
 * BusinessModel reply whose signResult key holds the registryId and status of a ModifySignResult.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistryModifySignResponse(
    @SerializedName("signResult")
    val result: ModifySignResult?
) : BusinessModel()
