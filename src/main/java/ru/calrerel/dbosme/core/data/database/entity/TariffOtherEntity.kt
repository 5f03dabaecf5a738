/*
 * Keeps one row per organization, keyed by organization_id, with an optional url.
 */
package ru.calrerel.dbosme.core.data.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "tariffs_other")
class TariffOtherEntity (
    @PrimaryKey @ColumnInfo(name = "organization_id") var organizationId: String,
    @ColumnInfo(name = "url") val url: String? = null
)
