/*
 * Declares a Koin module whose factory creates a new WebFragmentViewModel on each injection.
 */
package ru.calrerel.dbosme.web_screen

import org.koin.dsl.module
import ru.calrerel.dbosme.webscreen.WebFragmentViewModel

val webScreenModule = module {

    factory { WebFragmentViewModel() }
}
