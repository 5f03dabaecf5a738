/*
 * Registers one Room MainDataBase, stored in the DBO_SME.db file.
 */
package ru.calrerel.dbosme.di.database

import android.content.Context
import androidx.room.Room
import org.koin.dsl.module
import ru.calrerel.dbosme.core.data.database.MainDataBase

val databaseModule = module {
    single {
        // On a schema version change without a migration, Room drops and recreates the tables.
        Room.databaseBuilder(get<Context>(), MainDataBase::class.java, "DBO_SME.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}
