/*
 * Gson target for the configuration reply; the field-level annotation maps the JSON key "config"
 * onto the backing field.
 */
package com.ru.stream.mtsquestionnaire.data.network.responses

import com.google.gson.annotations.SerializedName
import com.ru.stream.mtsquestionnaire.data.models.Config

class ConfigResponse(@field:SerializedName("config") val config: Config)
