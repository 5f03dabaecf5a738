/*
 * Deletes and inserts tariff_pack rows, in bulk or per organization.
 */
package ru.calrerel.dbosme.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity

@Dao
interface TariffsPackDao {
    @Query("DELETE FROM tariffs_pack")
    suspend fun deleteAll()

    @Query("DELETE FROM tariffs_pack WHERE org_id = :organizationId")
    suspend fun deleteByOrg(organizationId: String)

    @Insert
    suspend fun insertTariffs(list: List<TariffPackEntity>)

    // Replaces all tariff packs of the organization with the given list
    @Transaction
    suspend fun updateTariffsByOrg(organizationId: String,
                                   list: List<TariffPackEntity>){
        // The delete runs first, so the old packs do not stay beside the new ones. If either step
        // fails, the transaction rolls back both.
        deleteByOrg(organizationId)
        insertTariffs(list)
    }
}
