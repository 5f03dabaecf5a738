/*
 * Koin definitions for the countries sheet, all created on demand rather than at startup. Each
 * `get` of a factory builds a new instance. A repository over the `MainAPI` bound to the
 * "network.enable.cache" qualifier feeds the fetch use case. The view model combines that use case
 * with the mapper. The launcher is built separately from a caller-supplied `Fragment`.
 */
package ru.calrerel.dbosme.di.countriessheet

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesRepository
import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesSheetLauncher
import ru.calrerel.dbosme.countriessheet.api.domain.IFetchCountriesUseCase
import ru.calrerel.dbosme.countriessheet.data.CountriesRepository
import ru.calrerel.dbosme.countriessheet.domain.FetchCountriesUseCase
import ru.calrerel.dbosme.countriessheet.presentation.CountriesSheetLauncher
import ru.calrerel.dbosme.countriessheet.presentation.CountriesSheetViewModel
import ru.calrerel.dbosme.countriessheet.presentation.model.mapper.CountriesMapper
import ru.calrerel.dbosme.countriessheet.presentation.model.mapper.ICountriesMapper
import ru.calrerel.dbosme.data.web.main.MainAPI

val countriesSheetModule = module(createdAtStart = false) {
    factory<ICountriesRepository> {
        // The qualifier selects the `MainAPI` registered under that name, so an unqualified
        // `MainAPI` binding is not used here.
        CountriesRepository(
            get<MainAPI>(named("network.enable.cache"))
        )
    }
    factory<IFetchCountriesUseCase> {
        FetchCountriesUseCase(get<ICountriesRepository>())
    }
    // The fragment must be passed as an injection parameter; resolving the launcher without one
    // fails.
    factory<ICountriesSheetLauncher> { (fragment: Fragment) ->
        CountriesSheetLauncher(fragment)
    }
    factory<ICountriesMapper> {
        CountriesMapper()
    }
    // Every view model request creates a fresh use case, repository and mapper behind it.
    factory<CountriesSheetViewModel> {
        CountriesSheetViewModel(
            get<IFetchCountriesUseCase>(),
            get<ICountriesMapper>()
        )
    }
}
