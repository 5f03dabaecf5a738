/*
 * Gson model for a configuration payload holding "flags" strings and "params" entries; either list
 * is null when its field is absent.
 */
package ru.calrerel.dbosme.featuretoggles.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.featuretoggles.api.data.Configuration

class ConfigurationResponse(
    @SerializedName("flags")
    override val flags: List<String>? = null,
    @SerializedName("params")
    override val params: List<ParameterResponse>? = null
) : Configuration
