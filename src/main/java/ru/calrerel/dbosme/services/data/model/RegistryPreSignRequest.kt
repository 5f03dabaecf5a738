/*
 * Data class request that pairs a required registryId with a required orgId for pre-signing.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

data class RegistryPreSignRequest(
    @SerializedName("registryId")
    val registryId: String,
    @SerializedName("orgId")
    val orgId: String
)
