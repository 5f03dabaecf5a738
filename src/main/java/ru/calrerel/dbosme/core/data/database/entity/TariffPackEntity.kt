/*
 * Keeps one tariff pack offered to an organization. Rows link to tariffs_other through org_id, and
 * TariffCacheModel gathers them by that column. The current flag marks a pack, and the prices and
 * their currencies are optional strings.
 */
package ru.calrerel.dbosme.core.data.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "tariffs_pack")
class TariffPackEntity (

    @PrimaryKey(autoGenerate = true )
    @ColumnInfo(name = "id")var id: Int = 0,

    @ColumnInfo(name = "org_id") val orgId: String,
    @ColumnInfo(name = "tariff_pack_id") val tariffPackId: String,
    @ColumnInfo(name = "tariff_pack_name") val tariffPackName: String,
    @ColumnInfo(name = "current") val current: Boolean,
    @ColumnInfo(name = "monthly_price") val monthlyPrice: String? = null,
    @ColumnInfo(name = "monthly_price_cur") val monthlyPriceCur: String? = null,
    @ColumnInfo(name = "one_time_price") val oneTimePrice: String? = null,
    @ColumnInfo(name = "one_time_price_cur") val oneTimePriceCur: String? = null,
    @ColumnInfo(name = "pack_options") val packOptions: List<String>? = null
)
