/*
 * Gson target for the poll reply; the field-level annotation maps the JSON key "poll" onto the
 * backing field.
 */
package com.ru.stream.mtsquestionnaire.data.network.responses

import com.google.gson.annotations.SerializedName
import com.ru.stream.mtsquestionnaire.data.models.PollToShow

class PollResponse(@field:SerializedName("poll") val poll: PollToShow)
