/*
 * Declares the Room database that holds accounts, tariff packs and per-organization tariff links,
 * and exposes one DAO for each area. The two registered converters let list-typed entity columns
 * be stored as Gson JSON text. Room generates the implementation, and callers reach the tables
 * only through these DAO properties.
 */
package ru.calrerel.dbosme.core.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.calrerel.dbosme.core.data.database.converters.StringListConverter
import ru.calrerel.dbosme.core.data.database.converters.TransfersListConverter
import ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
import ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao

@Database(
    entities = [AccountEntity::class, TariffPackEntity::class, TariffOtherEntity::class],
    version = MainDataBase.DATABASE_VERSION
)
@TypeConverters(
    StringListConverter::class,
    TransfersListConverter::class
)
abstract class MainDataBase : RoomDatabase() {
    companion object {
        /**
         * Room checks this number against the schema already on the device, so any change to an
         * entity needs a higher value.
         */
        const val DATABASE_VERSION = 9
    }
    abstract val accountCacheDao: AccountCacheDao
    abstract val tariffPackDao: TariffsPackDao
    abstract val tariffOtherDao: TariffOtherDao
}
