/*
 * Koin definitions for filter settings, both backed by the app's default shared preferences and a
 * new StringDateFactory. One exposes a FilterRepository fixed to the FILTER list type, and the
 * other builds a StatementPeriodViewModel for a caller-supplied list type.
 */
package ru.calrerel.dbosme.di.filter

import android.content.Context
import androidx.preference.PreferenceManager
import org.koin.dsl.module
import ru.calrerel.dbosme.filtration.StringDateFactory
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.filtration.data.FilterRepositoryImpl
import ru.calrerel.dbosme.filtration.presentation.StatementPeriodViewModel

val filterRepositoryModule = module {
    factory<FilterRepository> {
        FilterRepositoryImpl(
            PreferenceManager.getDefaultSharedPreferences(get<Context>()),
            StringDateFactory(),
            FilterFragmentListType.FILTER
        )
    }
}

val filterModule = module {
    // The list type comes in as the first definition parameter
    factory { (type: FilterFragmentListType) ->
        StatementPeriodViewModel(
            FilterRepositoryImpl(
                PreferenceManager.getDefaultSharedPreferences(get<Context>()),
                StringDateFactory(),
                type
            )
        )
    }
}
