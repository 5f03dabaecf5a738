/*
 * Request body that wraps the modification type and hash under the registryInfo key.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class RegistryModifyPreSignRequest(
    @SerializedName("registryInfo")
    val registryInfo: RegistryModifyPreSignInfo?
)
