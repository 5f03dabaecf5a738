/*
 * Registers one SharedPreferences instance, the default one for the container-supplied context.
 */
package ru.calrerel.dbosme.di.shared_preference

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.dsl.module

val sharedPreferenceModule = module {
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get()) }
}
