/*
 * Gson model of one toggle, stored as JSON by RemoteTogglesStorage. The "value" field holds
 * isEnabled and "editable" holds isEditable, and toString shows the name, or the key when the name
 * is empty.
 */
package ru.calrerel.dbosme.featuretoggles.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle

data class FeatureToggle(
    @SerializedName("key")
    override val key: String,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    override val isEnabled: Boolean,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("editable")
    override val isEditable: Boolean
) : IFeatureToggle {

    override fun toString(): String {
        return name.ifEmpty { key }
    }
}
