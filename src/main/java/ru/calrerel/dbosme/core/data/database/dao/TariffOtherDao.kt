/*
 * Reads and writes the tariffs_other table together with its related tariff packs.
 */
package ru.calrerel.dbosme.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ru.calrerel.dbosme.core.data.database.TariffCacheModel
import ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity

@Dao
interface TariffOtherDao {

    /**
     * The transaction makes the parent query and Room's follow-up query for tariffList see the
     * same data.
     */
    @Transaction
    @Query("SELECT * FROM tariffs_other WHERE organization_id = :orgId")
    suspend fun getOrganizationTariff(orgId: String): List<TariffCacheModel>

    /**
     * With the default abort strategy, inserting an organization_id that already exists fails.
     */
    @Insert
    suspend fun insertTariffs(orgTariff: TariffOtherEntity)

    @Query("DELETE FROM tariffs_other")
    suspend fun deleteAll()
}
