/*
 * Joins one tariffs_other row with every tariffs_pack row whose org_id equals its organization_id,
 * so a single query returns an organization with its packs.
 */
package ru.calrerel.dbosme.core.data.database

import androidx.room.Embedded
import androidx.room.Relation
import ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity

class TariffCacheModel(
    @Embedded val organizationTariff: TariffOtherEntity,
    @Relation(
        parentColumn = "organization_id",
        entityColumn = "org_id"
    )
    val tariffList: List<TariffPackEntity>
)
