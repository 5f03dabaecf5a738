/*
 * Gson model that reads a ConfigurationResponse from the "conf" field and exposes it as
 * MtsToggleConfig while extending BusinessModel.
 */
package ru.calrerel.dbosme.featuretoggles.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.featuretoggles.api.data.MtsToggleConfig

class MtsToggleConfigResponse(
    @SerializedName("conf") override val configuration: ConfigurationResponse
) : BusinessModel(), MtsToggleConfig
