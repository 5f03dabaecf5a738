/*
 * BusinessModel reply whose nullable registry key carries the full RegistryInfo.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistryInfoResponse(
    @SerializedName("registry")
    val registryInfo: RegistryInfo?
) : BusinessModel()
