/*
 * Holds the active and archived status lists read from JSON, with the "archival" key filling the
 * archive property.
 */
package ru.calrerel.dbosme.notifications.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusList

class StatusList(
    @SerializedName("active")
    override val active: List<Status>,
    @SerializedName("archival")
    override val archive: List<Status>
) : IStatusList
