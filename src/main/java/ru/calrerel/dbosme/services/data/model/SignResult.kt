/*
 * Sign outcome that carries only the registryId string, read by Gson and exposed as
 * RegistrySignResult.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.RegistrySignResult

class SignResult(@SerializedName("registryId") override val registryId: String): RegistrySignResult
