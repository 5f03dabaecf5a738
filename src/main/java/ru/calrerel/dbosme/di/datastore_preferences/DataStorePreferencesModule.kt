/*
 * Provides a single Preferences DataStore whose file lives in the app's datastore directory and is
 * named by DATASTORE_FILE.
 */
package ru.calrerel.dbosme.di.datastore_preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import org.koin.dsl.module

private const val DATASTORE_FILE = "https://api.company.example_datastore"

val datastorePreferencesModule = module {
    // Single matters here, because DataStore requires one active instance per file.
    single<DataStore<Preferences>> {
        PreferenceDataStoreFactory.create(
            produceFile = {
                get<Context>().preferencesDataStoreFile(DATASTORE_FILE)
            },
        )
    }
}
