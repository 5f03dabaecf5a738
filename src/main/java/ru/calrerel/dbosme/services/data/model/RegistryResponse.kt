/*
 * Gson-mapped wrapper that carries the single registryResult object of a registry response.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistryResponse(@SerializedName("registryResult") val registryResult: RegistryResult,
): BusinessModel()
